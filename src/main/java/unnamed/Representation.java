/*
 * Callers must handle a null index from getIndex.
 */
package unnamed;

/** Handed in: a representation; getIndex() is its segment index, or null. */
public interface Representation {
    SegmentIndex getIndex();
}
