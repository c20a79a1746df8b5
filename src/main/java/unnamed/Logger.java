/*
 * Writes warnings to logcat under one fixed app tag.
 */
package unnamed;

import android.util.Log;

public final class Logger {
    public static void warn(String message) {
        Log.w("EmsChat", message);
    }
}
