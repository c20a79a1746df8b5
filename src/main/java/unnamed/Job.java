/*
 * A unit of work that runs and returns an untyped result.
 */
package unnamed;

public interface Job {
    Object run();
}
