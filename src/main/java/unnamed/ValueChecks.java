/*
 * Compares a boxed value to an int with Kotlin's null-safe equals; the int boxes as Integer, so a
 * Long 0 gives false.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ValueChecks {
    // True when the value equals the expected int (AppOpsManager.MODE_ALLOWED is 0).
    public static Boolean asBoolean(Object value, int expected) {
        return Intrinsics.areEqual(value, expected);
    }
}
