/*
 * Dispatchers feed each list entry to primary or secondary, all with one shared timestamp.
 */
package unnamed;

/** Handed in: takes a session's outputs, primary or secondary, at a time. */
public interface Destination {
    void primary(long now, Object output);

    void secondary(long now, Object output);
}
