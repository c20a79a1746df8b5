package unnamed;

/** Handed in: a representation; d() is its segment index, or null. */
public interface en1 {
    SegmentIndex d();
}
