/*
 * Checks MultiplexCallback, whose first constructor argument picks how it treats the second. There
 * is one behavior per test: class matching, frame and event forwarding, database work in execute,
 * cancellation and frame delivery. The Robolectric application context backs the views, the SQLite
 * database, the job scheduler and the wake lock. Each test builds the callback with the tag and
 * object its code path needs, then inspects that object's state afterwards.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.TextView;

import java.util.*;
import java.util.concurrent.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSource;

@RunWith(RobolectricTestRunner.class)
public class MultiplexCallbackTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test public void matches() {
        // Matching works by instance of: a TextView is a View, a plain View is not a TextView, and
        // an empty class list matches nothing.
        assertTrue(new MultiplexCallback(0, new Class[] {View.class}).matches(new TextView(context)));
        assertFalse(new MultiplexCallback(0, new Class[] {TextView.class}).matches(new View(context)));
        assertFalse(new MultiplexCallback(0, new Class[0]).matches(new View(context)));
    }

    @Test public void accept() {
        List<Object> out = new ArrayList<>();
        FrameBuffer buffer = new FrameBuffer(out::add);
        MultiplexCallback tag1 = new MultiplexCallback(1, buffer);
        var cues = com.google.common.collect.ImmutableList.of("hi");
        tag1.accept(new FrameEvent(cues, 0, 1));
        buffer.playbackPositionUs = 5000;
        tag1.accept(new FrameEvent(cues, 3000, 1000));
        tag1.accept(new FrameEvent(cues, 4000, 1000));
        // All three events land in the buffer's frames, but only the first and last reach the
        // consumer. With the position at 5000, the event at 3000 lasting 1000 is held back, while
        // the one at 4000 passes.
        assertEquals(List.of(buffer.frames.get(0), buffer.frames.get(2)), out);
        Frame frame = (Frame) out.get(1);
        assertEquals(4000, frame.timeUs);
        // The passed frame carries the event's time and its cues encoded with the event's 1000.
        assertArrayEquals(CueEncoder.encode(1000, cues), frame.data);
        Object event = new FrameEvent(cues, 0, 1), record = new Record();
        // Tags 2 and 3 hand the object unchanged to the listener.
        new MultiplexCallback(2, (Listener) out::add).accept(event);
        new MultiplexCallback(3, (RecordListener) out::add).accept(record);
        assertEquals(List.of(event, record), out.subList(2, 4));
    }

    @Test public void executeStampsUploadInOneTransaction() {
        long[] now = {1};
        DbHelper helper = new DbHelper(context, () -> now[0]);
        var db = helper.getDatabase();
        // The clock moves after the helper is built, so a stamp of 777 shows it is read when
        // execute runs.
        now[0] = 777;
        db.execSQL("INSERT INTO log_event_dropped VALUES (1)");
        MultiplexCallback callback = new MultiplexCallback(5, new Holder(helper));
        // execute empties the dropped-events table and stamps the upload time.
        assertNull(callback.execute());
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "log_event_dropped"));
        assertEquals(777, DatabaseUtils.longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state", null));
        db.execSQL("INSERT INTO log_event_dropped VALUES (1)");
        // Without the state table the stamp fails, and the dropped row surviving shows the delete
        // was rolled back with it.
        db.execSQL("DROP TABLE global_log_event_state");
        assertThrows(RuntimeException.class, callback::execute);
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "log_event_dropped"));
    }

    @Test public void executeSchedulesEachContextWithEventsOnce() {
        DbHelper helper = new DbHelper(context, () -> 0);
        var db = helper.getDatabase();
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 2, 'AQI='), (2, 'log', 1, NULL), (3, 'idle', 0, NULL)");
        db.execSQL("INSERT INTO events (context_id) VALUES (1), (1), (2)");
        MultiplexCallback callback = new MultiplexCallback(0, new Batch(helper, new UploadScheduler(context)));
        // Running twice must not add jobs. Each context with events gets exactly one job, context
        // 1 included despite its two events, and context 3, with none, gets no job.
        callback.execute();
        callback.execute();
        List<String> jobs = new ArrayList<>();
        // Each job's key joins service, backend, priority, attempt number and extras, so
        // "cct21AQI=" is cct with priority 2 and attempt 1.
        for (var job : context.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            var e = job.getExtras();
            jobs.add(job.getService().getShortClassName() + e.getString("backendName") + e.getInt("priority")
                    + e.getInt("attemptNumber") + e.getString("extras"));
        }
        // Sorting makes the order of pending jobs irrelevant.
        jobs.sort(null);
        assertEquals(List.of("unnamed.UploadJobServicecct21AQI=", "unnamed.UploadJobServicelog11null"), jobs);
    }

    @Test public void onCancel() throws Exception {
        var lock = context.getSystemService(android.os.PowerManager.class).newWakeLock(1, "t");
        lock.acquire();
        WakefulIntents.held.put(7, lock);
        Intent intent = new Intent().putExtra(WakefulIntents.EXTRA_ID, 7);
        // Tag 12 releases the wake lock kept under the intent's id.
        new MultiplexCallback(12, intent).onCancel(null);
        assertFalse(lock.isHeld());
        ResultHolder holder = new ResultHolder();
        holder.completion.set("done");
        // Tag 13 clears the holder's completion.
        new MultiplexCallback(13, holder).onCancel(null);
        assertNull(holder.completion.get());
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        CountDownLatch started = new CountDownLatch(1), release = new CountDownLatch(1);
        ScheduledFuture future = executor.schedule(() -> { started.countDown(); release.await(); return null; }, 0, TimeUnit.SECONDS);
        started.await();
        // Cancels a task that is already running. If the cancel interrupted it, the task would end
        // and the executor would stop within 100 ms.
        new MultiplexCallback(0, future).onCancel(null);
        assertTrue(future.isCancelled());
        executor.shutdown();
        assertFalse(executor.awaitTermination(100, TimeUnit.MILLISECONDS)); // not interrupted: still waiting
        release.countDown();
    }

    @Test public void applyToAndOnFrame() {
        List<Object> got = new ArrayList<>();
        Destination dest = new Destination() {
            public void primary(long now, Object output) { got.add("P" + now + output); }
            public void secondary(long now, Object output) { got.add("S" + now + output); }
        };
        Session session = new Session(List.of("a", "b"));
        // Tag 0 sends each session output to primary and tag 1 sends it to secondary, both with
        // the given time.
        new MultiplexCallback(0, session).applyTo(5, dest);
        new MultiplexCallback(1, session).applyTo(6, dest);
        VideoSource source = new VideoSource();
        source.sinks.add(got::add);
        VideoFrame frame = new VideoFrame();
        // Tag 0 with a VideoSource hands the frame to that source's sinks.
        new MultiplexCallback(0, source).onFrame(frame);
        assertEquals(List.of("P5a", "P5b", "S6a", "S6b", frame), got);
    }
}
