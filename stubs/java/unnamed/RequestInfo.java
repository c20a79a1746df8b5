// Stands in for media3's Transformer API (not served): the media item's request metadata (only the empty one is used).
package unnamed;

public final class RequestInfo {
    public static final RequestInfo DEFAULT = new RequestInfo();
}
