/*
 * Collects notification fields, then build copies them into a platform Notification.Builder for
 * the given channel. Icon, time and flags are kept on a placeholder Notification; icon and time
 * feed the builder, while flags are ORed onto the built result so they add to any the builder set.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import java.util.ArrayList;

/** Collects a notification's fields, then builds it through Notification.Builder. */
public final class NotificationBuilder {
    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public final ArrayList<Notification.Action> actions = new ArrayList<>();
    public int color;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public String category;
    public boolean onlyAlertOnce;
    public boolean usesChronometer;
    public boolean showWhen;
    public PendingIntent contentIntent;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence limitLength(CharSequence text) {
        // Texts over 5120 characters are cut to the first 5120, e.g. 6000 become 5120; shorter
        // text and null pass through unchanged.
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public NotificationBuilder addAction(int icon, PendingIntent intent, CharSequence title) {
        // Actions keep the order they were added in.
        actions.add(new Notification.Action.Builder(icon, title, intent).build());
        return this;
    }

    public void setFlag(int mask, boolean value) {
        // Example: with flags 0x2, setFlag(0x8, true) gives 0xA; then setFlag(0x2, false) gives
        // 0x8.
        notification.flags = value ? notification.flags | mask : notification.flags & ~mask;
    }

    public Notification build() {
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setWhen(notification.when)
                .setColor(color)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setCategory(category)
                .setOnlyAlertOnce(onlyAlertOnce)
                .setUsesChronometer(usesChronometer)
                .setShowWhen(showWhen)
                .setContentIntent(contentIntent)
                .setActions(actions.toArray(new Notification.Action[0]));
        Notification built = builder.build();
        // Because of the OR, setFlag can only add flags; a flag the builder sets itself stays even
        // if cleared here.
        built.flags |= notification.flags;
        return built;
    }
}
