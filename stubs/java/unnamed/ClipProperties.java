// Stands in for media3's Transformer API (not served): the media item's clipping.
package unnamed;

public final class ClipProperties extends ClipConfig {
    public ClipProperties(ClipBuilder builder) {
        super(builder);
    }
}
