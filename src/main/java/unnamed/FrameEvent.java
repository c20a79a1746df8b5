/*
 * Immutable cue span whose end time is computed once, in the constructor.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

/** Cues shown from timeUs for durationUs. */
public final class FrameEvent {
    public final ImmutableList cues;
    public final long timeUs;
    public final long durationUs;
    public final long endTimeUs;

    public FrameEvent(ImmutableList cues, long timeUs, long durationUs) {
        this.cues = cues;
        this.timeUs = timeUs;
        this.durationUs = durationUs;
        // Example: timeUs 2,000,000 and durationUs 500,000 give endTimeUs 2,500,000.
        this.endTimeUs = timeUs + durationUs;
    }
}
