/*
 * Produces one value on demand, with no arguments.
 */
package unnamed;

public interface ValueSource {
    Object execute();
}
