/*
 * Callback that takes FrameEvents one at a time.
 */
package unnamed;

/** Handed in: receives FrameEvents. */
public interface Listener {
    void onEvent(FrameEvent event);
}
