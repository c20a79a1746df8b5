// Stands in for media3's Transformer API (not served): its log.
package unnamed;

import android.util.Log;

public final class s71 {
    public static void l(String message) {
        Log.w("Transformer", message);
    }
}
