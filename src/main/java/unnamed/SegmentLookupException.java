package unnamed;

/** The new segment index starts after the old one ends. */
public final class SegmentLookupException extends Exception {
}
