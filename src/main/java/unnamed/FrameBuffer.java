/*
 * Collects frames in a list and forwards single frames to a ResultConsumer; emit itself doesn't
 * add to frames.
 */
package unnamed;

import java.util.ArrayList;

/** Keeps every frame; emit hands one on to the output. */
public final class FrameBuffer {
    public final ArrayList frames = new ArrayList();
    /**
     * Starts at the unset-time constant that MediaUtils.msToUs passes through unchanged.
     */
    public long playbackPositionUs = -9223372036854775807L;
    public final ResultConsumer output;

    public FrameBuffer(ResultConsumer output) {
        this.output = output;
    }

    public void emit(Frame frame) {
        output.accept(frame);
    }
}
