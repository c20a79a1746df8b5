package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Fetches the system NotificationManager once, in the constructor, and keeps it in a field.
 */
public final class NotificationManagerWrapper {
    public final NotificationManager manager;

    public NotificationManagerWrapper(Context context) {
        manager = context.getSystemService(NotificationManager.class);
    }
}
