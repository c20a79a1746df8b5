/*
 * Opens the version-1 SQLite file event_store.db through SQLiteOpenHelper and creates its four
 * tables the first time the file is made. getDatabase opens it writable, which is what triggers
 * onCreate on first use. The single global state row is seeded from the TimeSource during that
 * creation.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The event store: transport contexts, their events, dropped-event counts and the upload state. */
public final class DbHelper extends SQLiteOpenHelper {
    public final TimeSource timeSource;

    public DbHelper(Context context, TimeSource timeSource) {
        super(context, "event_store.db", null, 1);
        this.timeSource = timeSource;
    }

    public SQLiteDatabase getDatabase() {
        // getWritableDatabase can block on disk work and runs onCreate on first use, so calling it
        // off the main thread is preferable.
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER, extras TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER)");
        db.execSQL("CREATE TABLE log_event_dropped (_id INTEGER PRIMARY KEY)");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER)");
        // Seeds exactly one row with the value the TimeSource gives when the file is first
        // created, not on each later open.
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[] {timeSource.getLastMetricsUploadMs()});
    }

    // There is one schema version: nothing to upgrade.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
