package unnamed;

/** Handed in: a segment header a SegmentState carries along. */
public interface SegmentHeader {
}
