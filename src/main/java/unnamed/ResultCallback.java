/*
 * Binder interface declaring callbacks for a result payload and for completion.
 */
package unnamed;

import android.os.IInterface;

public interface ResultCallback extends IInterface {
    void onFinished();

    void onResult(CallbackPayload callbackPayload);
}
