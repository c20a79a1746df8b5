// Stands in for media3's Transformer API (not served): the media item's metadata (only the empty one is used).
package unnamed;

public final class EntryMetadata {
    public static final EntryMetadata DEFAULT = new EntryMetadata();
}
