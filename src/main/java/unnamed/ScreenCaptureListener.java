/*
 * Passes each system capture callback to the activity's call channel as "onScreenCaptured" with no
 * arguments. ScreenshotObserver sends the same method name, so Dart handles one event either way.
 */
package unnamed;

import android.app.Activity;

import com.bravilin.emschat.MainActivity;

/** API 34+: the system reports a screen capture of the activity; it goes to the Dart side. */
public final class ScreenCaptureListener implements Activity.ScreenCaptureCallback {
    public final MainActivity activity;

    public ScreenCaptureListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScreenCaptured() {
        activity.call.invokeMethod("onScreenCaptured", null);
    }
}
