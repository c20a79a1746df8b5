/*
 * Drives MainActivity's video channel the way the Dart side would and checks the answers: video
 * facts, thumbnails, export with progress, errors, the busy and cancel rules, and unknown methods.
 * Videos are only described to Robolectric's metadata retriever, and files are written only where
 * the code reads bytes. Answers from a worker are collected with await, which idles the main
 * looper until the reply is done. Progress the channel sends to Dart is gathered in progress.
 */
package unnamed;

import static android.media.MediaMetadataRetriever.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.bravilin.emschat.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoChannelTest {
    private MainActivity activity;
    private final List<Object> progress = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Replaces the Dart-side handler so the arguments of every progress call are kept.
        activity.videoChannel.dart = (call, result) -> progress.add(call.arguments);
    }

    private Reply call(String method, Object... args) {
        return Reply.call(activity.videoChannel, method, args);
    }

    // Lets the executor or the export's worker finish and runs what they post to the main looper.
    private Reply await(Reply reply) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s. A reply still not done is returned as it is, so
        // the assertions report it.
        for (int i = 0; i < 500 && !reply.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reply;
    }

    // A 3 s, 1920 wide video of the given height, as the device's retriever would describe it.
    private String video(String name, int height) {
        // Only metadata is registered, and no file is created at this path.
        String path = new File(activity.getCacheDir(), name).getPath();
        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_VIDEO_HEIGHT, "" + height);
        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_VIDEO_ROTATION, "90");
        return path;
    }

    @Test public void infoAnswersTheVideoFactsOrAnError() throws Exception {
        Reply reply = await(call("info", "path", video("a.mp4", 1080)));
        // The duration must be a Long and the sizes and rotation Integers, since the map must
        // match exactly.
        assertEquals(Map.of("durationMs", 3000L, "width", 1920, "height", 1080, "rotation", 90), reply.value);
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource("bad.mp4"), new IllegalArgumentException("unreadable"));
        reply = await(call("info", "path", "bad.mp4"));
        // A failing retriever answers error code "info" with the exception's message.
        assertEquals("info", reply.code);
        assertEquals("unreadable", reply.message);
    }

    @Test public void framesAnswersEvenlySpacedJpegs() throws Exception {
        String path = video("a.mp4", 1080);
        for (long us = 0; us < 3_000_000; us += 1_000_000) {
            // Frames sit at 0, 1 and 2 s, so three evenly spaced requests land on them.
            ShadowMediaMetadataRetriever.addFrame(path, us, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        }
        List<?> frames = (List<?>) await(call("frames", "path", path, "count", 3)).value;
        assertEquals(3, frames.size());
        // Each answer must begin with the JPEG start marker 0xFF 0xD8.
        for (Object jpeg : frames) assertArrayEquals(new byte[] {-1, -40}, Arrays.copyOf((byte[]) jpeg, 2));
    }

    @Test public void exportCopiesTheSourceSendingProgress() throws Exception {
        String path = video("a.mp4", 1080);
        Files.write(Paths.get(path), new byte[] {1, 2, 3});
        // A pipe as output holds the export until the test reads it.
        String out = new File(activity.getCacheDir(), "out.mp4").getPath();
        // Needs mkfifo on the host. The export's writes block until the pipe is read, which lets
        // progress be checked while it runs.
        assertEquals(0, new ProcessBuilder("mkfifo", out).start().waitFor());
        Reply reply = call("export", "path", path, "output", out, "startMs", 0, "endMs", 2000, "compress", true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // While the export is blocked, exactly one progress event, 0, has been sent.
        assertEquals(List.of(0), progress);
        // Reading the pipe lets the export finish, and its output is the source's three bytes.
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(Paths.get(out)));
        assertEquals(out, await(reply).value);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No further progress is sent after the export answers.
        assertEquals(1, progress.size());
    }

    @Test public void exportErrorsAnswerExport() throws Exception {
        // A negative start is refused at once, without await, with code "export".
        assertEquals("export", call("export", "path", "a.mp4", "output", "b.mp4", "startMs", -1).code);
        String missing = video("missing.mp4", 480);
        // Metadata without a file makes the export fail later, still with code "export", and
        // leaves no transformer held.
        Reply reply = await(call("export", "path", missing, "output", missing + ".out"));
        assertEquals("export", reply.code);
        assertNull(activity.exportHost.transformer);
    }

    @Test public void cancelFailsTheHeldExportAndAnswersNull() throws Exception {
        // Cancel with nothing running answers success with null at once.
        Reply idle = call("cancel");
        assertTrue(idle.done);
        assertNull(idle.code);
        String path = video("a.mp4", 480);
        Files.write(Paths.get(path), new byte[] {1});
        Reply export = call("export", "path", path, "output", path + ".1", "mute", true);
        // A second export while one runs is refused with "busy".
        assertEquals("busy", call("export", "path", path, "output", path + ".2").code);
        Reply cancel = call("cancel");
        // The held export is answered "cancelled" during the cancel call itself.
        assertEquals("cancelled", export.code);
        assertTrue(cancel.done);
        assertNull(cancel.code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Even after the looper runs on, the cancelled export is not answered again and sends no
        // progress.
        assertEquals(1, export.count);
        assertTrue(progress.isEmpty());
        // The channel accepts a new export afterwards and completes it.
        assertEquals(path + ".3", await(call("export", "path", path, "output", path + ".3")).value);
    }

    @Test public void otherMethodsAreNotImplemented() {
        // Any other method gets notImplemented.
        assertEquals("notImplemented", call("trim").code);
    }
}
