/*
 * Pairs a microsecond timestamp with its encoded cue bytes; the array is held as given.
 */
package unnamed;

/** Encoded cue data at a time. */
public final class Frame {
    public final long timeUs;
    public final byte[] data;

    public Frame(long timeUs, byte[] data) {
        this.timeUs = timeUs;
        this.data = data;
    }
}
