/*
 * Looks at only the newest image on each change: the changed Uri, or all external images when none
 * is given, sorted by date added, newest first. Its name and path are joined and lowercased, and
 * it counts only if it is newer than the activity's lastTimestamp. That time is stored before Dart
 * is told.
 */
package unnamed;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.bravilin.emschat.MainActivity;

import java.util.Locale;

/**
 * Below API 34: watches new MediaStore images; one whose name or path holds "screenshot" is
 * reported to the Dart side once (lastTimestamp keeps the newest reported image's time).
 */
public final class ScreenshotObserver extends ContentObserver {
    public final MainActivity activity;
    public final int kind;

    public ScreenshotObserver(MainActivity activity, Handler handler, int kind) {
        super(handler);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED};
        try (Cursor c = activity.getContentResolver().query(uri != null ? uri : MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // No cursor or no row means there is nothing to report.
            if (c == null || !c.moveToFirst()) return;
            // Locale.ROOT keeps the match independent of the device language, e.g. "a.png
            // /pictures/screenshots/a.png" contains "screenshot". A null column joins as "null",
            // which does not match.
            String place = (c.getString(0) + " " + c.getString(1)).toLowerCase(Locale.ROOT);
            long added = c.getLong(2);
            // A strictly newer date drops repeats: a second change for a row dated 6, with 6
            // stored, sends nothing.
            if (!place.contains("screenshot") || added <= activity.lastTimestamp) return;
            activity.lastTimestamp = added;
        }
        // Runs after the cursor is closed; every early return above skips it.
        activity.call.invokeMethod("onScreenCaptured", null);
    }
}
