package unnamed;

/** Cues shown from timeUs for durationUs. */
public final class FrameEvent {
    public final br0 cues;
    public final long timeUs;
    public final long durationUs;
    public final long endTimeUs;

    public FrameEvent(br0 cues, long timeUs, long durationUs) {
        this.cues = cues;
        this.timeUs = timeUs;
        this.durationUs = durationUs;
        this.endTimeUs = timeUs + durationUs;
    }
}
