// Stands in for media3's Transformer API (not served): the clipping builder; Long.MIN_VALUE as end means the end of the source.
package unnamed;

public final class ClipBuilder {
    /**
     * Any start is accepted, unlike media3's clipping builder, which rejects a negative start.
     */
    public long startPositionUs;
    public long endPositionUs = Long.MIN_VALUE;
}
