/*
 * Something that pushes its outputs to a Destination at the given time.
 */
package unnamed;

public interface DispatchSource {
    void applyTo(long now, Destination dest);
}
