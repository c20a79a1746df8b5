/*
 * Small helpers: a guard that parallelism is at least 1, and an identity-hash hex string for debug
 * output.
 */
package unnamed;

public final class DebugChecks {
    public static void checkParallelism(int parallelism) {
        if (parallelism < 1) throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
    }

    public static String hexAddress(Object object) {
        return Integer.toHexString(System.identityHashCode(object));
    }
}
