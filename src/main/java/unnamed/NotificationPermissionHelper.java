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
        // A null manufacturer counts as not MIUI; the comparison ignores case.
        IS_MIUI = str == null ? false : str.equalsIgnoreCase("xiaomi");
    }

    /**
     * Calls checkOpNoThrow through reflection with this app's uid and package name; any failure is
     * logged and yields null.
     */
    public static Boolean readMiuiOpStatus(Context context, int i) {
        try {
            return ValueChecks.asBoolean(AppOpsManager.class.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class).invoke((AppOpsManager) context.getSystemService(AppOpsManager.class), Integer.valueOf(i), Integer.valueOf(android.os.Process.myUid()), context.getPackageName()), 0);
        } catch (Exception e) {
            Log.w("IncomingCallLauncher", "Read MIUI permission " + i + " failed", e);
            return null;
        }
    }

    /**
     * Keys come in order: notifications, overlay, battery, then fullScreen on API 34 and up, then
     * autostart, backgroundPopup and lockScreen on IS_MIUI devices.
     */
    public static LinkedHashMap collectPermissionStates(Context context) {
        Pair[] pairs = new Pair[3];
        NotificationManagerWrapper notificationManagerWrapper = new NotificationManagerWrapper(context);
        Boolean boolValueOf = Boolean.valueOf(notificationManagerWrapper.manager.areNotificationsEnabled());
        String str = "notifications";
        pairs[0] = new Pair(str, boolValueOf);
        String str2 = "overlay";
        Boolean boolValueOf2 = Boolean.valueOf(Settings.canDrawOverlays(context));
        pairs[1] = new Pair(str2, boolValueOf2);
        String str3 = "battery";
        Boolean boolValueOf3 = Boolean.valueOf(((PowerManager) context.getSystemService(PowerManager.class)).isIgnoringBatteryOptimizations(context.getPackageName()));
        pairs[2] = new Pair(str3, boolValueOf3);
        // LinkedHashMap keeps insertion order, so the key order of the result follows the order
        // the checks are added.
        LinkedHashMap linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(3));
        MapsKt.putAll(linkedHashMap, pairs);
        if (Build.VERSION.SDK_INT >= 34) {
            linkedHashMap.put("fullScreen", Boolean.valueOf(((NotificationManager) context.getSystemService(NotificationManager.class)).canUseFullScreenIntent()));
        }
        if (IS_MIUI) {
            Boolean boolReadMiuiOpStatus = readMiuiOpStatus(context, 10008);
            str = "autostart";
            // An op whose read failed is left out of the map rather than reported as false.
            if (boolReadMiuiOpStatus != null) {
                linkedHashMap.put(str, boolReadMiuiOpStatus);
            }
            Boolean boolReadMiuiOpStatus2 = readMiuiOpStatus(context, 10021);
            str2 = "backgroundPopup";
            if (boolReadMiuiOpStatus2 != null) {
                linkedHashMap.put(str2, boolReadMiuiOpStatus2);
            }
            Boolean boolReadMiuiOpStatus3 = readMiuiOpStatus(context, 10020);
            str3 = "lockScreen";
            if (boolReadMiuiOpStatus3 != null) {
                linkedHashMap.put(str3, boolReadMiuiOpStatus3);
            }
        }
        return linkedHashMap;
    }
}
