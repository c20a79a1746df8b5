// Stands in for media3's Transformer API (not served): its log.
package unnamed;

import android.util.Log;

public final class TransformerLog {
    public static void warn(String message) {
        Log.w("Transformer", message);
    }
}
