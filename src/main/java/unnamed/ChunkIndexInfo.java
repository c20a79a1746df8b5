package unnamed;

/** Handed in: chunk source info a SegmentState carries along. */
public interface ChunkIndexInfo {
}
