/*
 * Per-representation segment bookkeeping. It maps the segment numbers callers use onto a
 * SegmentIndex by adding periodOffsetUs. withRepresentation swaps in a new representation and
 * realigns that offset so numbers stay continuous across index updates. The getters and
 * isSegmentAvailable all subtract the offset before querying the index, so they rely on index
 * being non-null.
 */
package unnamed;

public final class SegmentState {
    public final long startNumber;
    public final Representation representation;
    public final ChunkIndexInfo sourceInfo;
    public final SegmentHeader header;
    /**
     * Despite its name, this value is added to index segment numbers. It acts as a segment-number
     * offset, not a time.
     */
    public final long periodOffsetUs;
    public final SegmentIndex index;

    public SegmentState(long startNumber, Representation representation, ChunkIndexInfo sourceInfo, SegmentHeader header, long periodOffsetUs, SegmentIndex index) {
        this.startNumber = startNumber;
        this.representation = representation;
        this.sourceInfo = sourceInfo;
        this.periodOffsetUs = periodOffsetUs;
        this.header = header;
        this.index = index;
    }

    public final SegmentState withRepresentation(long startNumber, Representation representation) throws SegmentLookupException {
        SegmentIndex oldIndex = this.representation.getIndex();
        SegmentIndex newIndex = representation.getIndex();
        // Without an old index, the new state keeps the null old index and ignores the new
        // representation's index.
        if (oldIndex == null) {
            return new SegmentState(startNumber, representation, this.sourceInfo, this.header, this.periodOffsetUs, oldIndex);
        } else if (!oldIndex.isExplicit()) {
            return new SegmentState(startNumber, representation, this.sourceInfo, this.header, this.periodOffsetUs, newIndex);
        } else {
            long oldSegmentCount = oldIndex.getSegmentCount(startNumber);
            if (oldSegmentCount == 0) {
                return new SegmentState(startNumber, representation, this.sourceInfo, this.header, this.periodOffsetUs, newIndex);
            }

            long oldFirstAvailableSegmentNum = oldIndex.getFirstSegmentNum();
            long oldFirstAvailableSegmentStartTimeUs = oldIndex.getTimeUs(oldFirstAvailableSegmentNum);
            long oldNextSegmentNum = oldFirstAvailableSegmentNum + oldSegmentCount;
            long oldLastAvailableSegmentNum = oldNextSegmentNum - 1;
            long oldLastAvailableSegmentStartTimeUs = oldIndex.getTimeUs(oldLastAvailableSegmentNum);
            long oldLastAvailableSegmentDurationUs = oldIndex.getDurationUs(oldLastAvailableSegmentNum, startNumber);
            long oldLastAvailableSegmentEndTimeUs = oldLastAvailableSegmentStartTimeUs + oldLastAvailableSegmentDurationUs;
            long newFirstAvailableSegmentNum = newIndex.getFirstSegmentNum();
            long newFirstAvailableSegmentStartTimeUs = newIndex.getTimeUs(newFirstAvailableSegmentNum);
            long newPeriodOffsetUs = this.periodOffsetUs;
            // For example, an old index with first segment 10 and a count of 5 gives a next number
            // of 15. If the new index starts at 0 exactly where the old one ends, the offset grows
            // by 15.
            if (oldLastAvailableSegmentEndTimeUs == newFirstAvailableSegmentStartTimeUs) {
                // The new index continues directly after the old one.
                newPeriodOffsetUs += oldNextSegmentNum - newFirstAvailableSegmentNum;
            } else if (oldLastAvailableSegmentEndTimeUs >= newFirstAvailableSegmentStartTimeUs) {
                if (newFirstAvailableSegmentStartTimeUs < oldFirstAvailableSegmentStartTimeUs) {
                    long oldFirstAvailableSegmentNewSegmentNum = newIndex.getSegmentNum(oldFirstAvailableSegmentStartTimeUs, startNumber);
                    newPeriodOffsetUs -= oldFirstAvailableSegmentNewSegmentNum - oldFirstAvailableSegmentNum;
                } else {
                    long newFirstAvailableSegmentOldSegmentNum = oldIndex.getSegmentNum(newFirstAvailableSegmentStartTimeUs, startNumber);
                    newPeriodOffsetUs += newFirstAvailableSegmentOldSegmentNum - newFirstAvailableSegmentNum;
                }
            } else {
                // The new index starts after the end of the old one.
                throw new SegmentLookupException();
            }

            return new SegmentState(startNumber, representation, this.sourceInfo, this.header, newPeriodOffsetUs, newIndex);
        }
    }

    /**
     * The result is the offset first available number plus the available count, minus one. For
     * example, first 5, offset 100 and count 3 give 107.
     */
    public final long getLastSegmentNum(long positionTimeUs) {
        long firstSegmentNum = this.index.getFirstAvailableSegmentNum(this.startNumber, positionTimeUs);
        long firstMediaSegmentNum = this.periodOffsetUs + firstSegmentNum;
        long segmentCount = this.index.getAvailableSegmentCount(this.startNumber, positionTimeUs);
        return (firstMediaSegmentNum + segmentCount) - 1;
    }

    public final long getFirstSegmentNum() {
        return this.index.getFirstSegmentNum() + this.periodOffsetUs;
    }

    public final long getSegmentEndTimeUs(long segmentNum) {
        long segmentStartTimeUs = this.getSegmentStartTimeUs(segmentNum);
        // segmentNum is in the offset numbering, so the offset is removed before the index lookup,
        // as in getSegmentStartTimeUs.
        long segmentDurationUs = this.index.getDurationUs(segmentNum - this.periodOffsetUs, this.startNumber);
        return segmentStartTimeUs + segmentDurationUs;
    }

    public final long getSegmentStartTimeUs(long segmentNum) {
        long positionOffsetSegmentNum = segmentNum - this.periodOffsetUs;
        return this.index.getTimeUs(positionOffsetSegmentNum);
    }

    public final boolean isSegmentAvailable(long segmentNum, long timeShiftBufferDepthUs) {
        // Every segment of an explicit index counts as available. Otherwise a segment is available
        // when the depth equals the sentinel value or the segment ends no later than it. For
        // example, an end of 8000000 with 10000000 returns true.
        return this.index.isExplicit() || (timeShiftBufferDepthUs == -9223372036854775807L || this.getSegmentEndTimeUs(segmentNum) <= timeShiftBufferDepthUs);
    }
}
