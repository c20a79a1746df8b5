// Stands in for media3's Transformer API (not served): the clipping settings.
package unnamed;

public class ClipConfig {
    public final long startPositionUs;
    public final long endPositionUs;

    public ClipConfig(ClipBuilder builder) {
        this.startPositionUs = builder.startPositionUs;
        this.endPositionUs = builder.endPositionUs;
    }

    /**
     * Copies only start and end, while media3's buildUpon also carries the key-frame and
     * relative-position flags.
     */
    public ClipBuilder toBuilder() {
        ClipBuilder builder = new ClipBuilder();
        builder.startPositionUs = startPositionUs;
        builder.endPositionUs = endPositionUs;
        return builder;
    }
}
