/*
 * Lifecycle of a frame consumer: prepare, reset, and a first-rendered-frame notice.
 */
package unnamed;

/** Handed in: what a FrameCallback drives. */
public interface FrameSink {
    void prepare();

    void reset();

    void onFirstFrameRendered();
}
