/*
 * Collects permission-related flags into an insertion-ordered map of String to Boolean. Three keys
 * are always present: notifications, overlay and battery. fullScreen is added on API level 34 and
 * later. When the manufacturer check at class load matched, up to three extra keys come from
 * reflective AppOpsManager reads, and each is added only when its read succeeded.
 */
package unnamed;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class NotificationPermissionHelper {
    public static final boolean IS_MIUI;

    static {
        String str = Build.MANUFACTURER;
        // Compared case-insensitively; a null manufacturer leaves the flag false.
        IS_MIUI = str == null ? false : str.equalsIgnoreCase("xiaomi");
    }

    public static Boolean readMiuiOpStatus(Context context, int i) {
        try {
            // Calls checkOpNoThrow by reflection with the op code, this process's uid and the
            // package name, then maps the result against MODE_ALLOWED through
            // ValueChecks.asBoolean.
            return ValueChecks.asBoolean(AppOpsManager.class.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class).invoke(context.getSystemService(AppOpsManager.class), i, android.os.Process.myUid(), context.getPackageName()), AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            Log.w("IncomingCallLauncher", "Read MIUI permission " + i + " failed", e);
            return null;
        }
    }

    public static LinkedHashMap collectPermissionStates(Context context) {
        Pair[] pairs = new Pair[3];
        NotificationManagerWrapper notificationManagerWrapper = new NotificationManagerWrapper(context);
        pairs[0] = new Pair("notifications", notificationManagerWrapper.manager.areNotificationsEnabled());
        pairs[1] = new Pair("overlay", Settings.canDrawOverlays(context));
        pairs[2] = new Pair("battery", context.getSystemService(PowerManager.class).isIgnoringBatteryOptimizations(context.getPackageName()));
        // LinkedHashMap keeps put order, so keys come out in the order they are added here.
        LinkedHashMap linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(3));
        MapsKt.putAll(linkedHashMap, pairs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            linkedHashMap.put("fullScreen", context.getSystemService(NotificationManager.class).canUseFullScreenIntent());
        }
        if (IS_MIUI) {
            Boolean autostart = readMiuiOpStatus(context, 10008);
            if (autostart != null) {
                linkedHashMap.put("autostart", autostart);
            }
            Boolean backgroundPopup = readMiuiOpStatus(context, 10021);
            if (backgroundPopup != null) {
                linkedHashMap.put("backgroundPopup", backgroundPopup);
            }
            Boolean lockScreen = readMiuiOpStatus(context, 10020);
            if (lockScreen != null) {
                linkedHashMap.put("lockScreen", lockScreen);
            }
        }
        return linkedHashMap;
    }
}
