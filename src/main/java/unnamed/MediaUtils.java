/*
 * Converts milliseconds to microseconds, e.g. 1,500 ms becomes 1,500,000 µs.
 */
package unnamed;

public final class MediaUtils {
    // The unset time (C.TIME_UNSET) and end of source (Long.MIN_VALUE) stay as they are.
    public static long msToUs(long timeMs) {
        return timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000L;
    }
}
