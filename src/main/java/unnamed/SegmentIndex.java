/*
 * Converts between segment numbers and times in one representation's index. Counts and lookups
 * take the period duration, and the availability queries also take the current Unix time.
 */
package unnamed;

/** Handed in: a representation's segment index. */
public interface SegmentIndex {
    boolean isExplicit();

    long getSegmentCount(long periodDurationUs);

    long getFirstSegmentNum();

    long getTimeUs(long segmentNum);

    long getDurationUs(long segmentNum, long periodDurationUs);

    long getSegmentNum(long timeUs, long periodDurationUs);

    long getFirstAvailableSegmentNum(long periodDurationUs, long nowUnixTimeUs);

    long getAvailableSegmentCount(long periodDurationUs, long nowUnixTimeUs);
}
