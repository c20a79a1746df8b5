/*
 * Static slot shared across threads; volatile, so writes are seen without locking.
 */
package unnamed;

/** The native channel of the activity that holds the call, if any. */
public final class CallHolder {
    public static volatile ActiveCall current;
}
