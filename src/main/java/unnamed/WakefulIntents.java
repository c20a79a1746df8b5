/*
 * Keeps wake locks by integer id and releases the one named by an Intent's id extra.
 */
package unnamed;

import android.content.Intent;
import android.os.PowerManager;

import java.util.HashMap;

/** Finishes an Intent's work by releasing the wake lock held for it (by its id extra). */
public final class WakefulIntents {
    public static final String EXTRA_ID = "unnamed.WakefulIntents.wakeLockId";
    /**
     * completeWakefulIntent touches this map only while holding its lock.
     */
    public static final HashMap<Integer, PowerManager.WakeLock> held = new HashMap<>();

    // Finishes the Intent's work: releases the wake lock held for it, if any.
    public static void completeWakefulIntent(Intent intent) {
        PowerManager.WakeLock lock;
        synchronized (held) {
            // Removing, not reading, means one release per id: a second call for the same Intent
            // finds nothing. An Intent without the extra looks up id 0.
            lock = held.remove(intent.getIntExtra(EXTRA_ID, 0));
        }
        // The release happens outside the synchronized block, so the map's lock is not held while
        // releasing.
        if (lock != null) lock.release();
    }
}
