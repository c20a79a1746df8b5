/*
 * Drives MainActivity's native channel under Robolectric and judges each handler by its reply and
 * by what it leaves in the shadowed system. Before each test a fresh activity is built, its
 * outgoing Dart calls are recorded in the dart list, and Storage serves documents over a temp
 * folder. Handlers that answer straight away are called through Reply's call helper. Those that
 * work on the loader thread go through answer, which also drains the main looper before checking
 * the reply. Call state sits in static CallState fields, so tests set and read it directly.
 */
package com.bravilin.emschat;

import static android.provider.DocumentsContract.Document.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.Reply.call;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.database.*;
import android.net.Uri;
import android.os.*;
import android.provider.*;
import android.telecom.*;

import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.zip.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowTelecomManager.CallRequestMode;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class NativeChannelTest {
    /** The system's document storage, the host: a document id is a path under a temp folder. */
    public static class Storage extends ContentProvider {
        /**
         * The mime type passed to each document creation, keyed by bare file name, so the zip test
         * can check what extraction asked for.
         */
        static final Map<String, String> mimes = new HashMap<>();

        public boolean onCreate() { return true; }

        /**
         * A path ending in "/children" lists that directory's entries; any other path returns just
         * the one document. Each row uses the file path as its id and marks directories with the
         * directory mime type, everything else as text/plain.
         */
        public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(projection);
            File file = new File(DocumentsContract.getDocumentId(uri));
            File[] rows = uri.getPath().endsWith("/children") ? file.listFiles() : new File[]{file};
            // Sorting fixes the row order, which the listFiles assertion depends on.
            Arrays.sort(rows);
            for (File row : rows) {
                cursor.newRow().add(COLUMN_DOCUMENT_ID, row.getPath()).add(COLUMN_DISPLAY_NAME, row.getName())
                        .add(COLUMN_MIME_TYPE, row.isDirectory() ? MIME_TYPE_DIR : "text/plain");
            }
            return cursor;
        }

        /**
         * Serves DocumentsContract.createDocument whatever the method name: the new id is the
         * parent's path plus the display name. Only folders are made here; a file appears when
         * openFile opens it for writing.
         */
        public Bundle call(String method, String arg, Bundle in) {
            Uri parent = in.getParcelable(DocumentsContract.EXTRA_URI);
            File file = new File(DocumentsContract.getDocumentId(parent), in.getString(COLUMN_DISPLAY_NAME));
            mimes.put(file.getName(), in.getString(COLUMN_MIME_TYPE));
            if (MIME_TYPE_DIR.equals(in.getString(COLUMN_MIME_TYPE))) file.mkdir();
            Bundle out = new Bundle();
            // The new Uri stays inside the parent's tree, so later queries and opens resolve the
            // same path.
            out.putParcelable(DocumentsContract.EXTRA_URI, DocumentsContract.buildDocumentUriUsingTree(parent, file.getPath()));
            return out;
        }

        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // A write mode from parseMode includes create, which is how extracted files come into
            // being on disk.
            return ParcelFileDescriptor.open(new File(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
        }

        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Rule public TemporaryFolder temp = new TemporaryFolder();
    /**
     * root is the picked folder on disk; tree is its tree Uri as a string, the form pickFolder
     * answers and the handlers take.
     */
    File root;
    String tree;

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Method names of every call the activity sends to Dart, in order.
     */
    final List<String> dart = new ArrayList<>();
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before public void start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Every outgoing Dart call now only records its method name and is never answered.
        activity.call.dart = (call, result) -> dart.add(call.method);
        ProviderInfo info = new ProviderInfo();
        info.authority = "test.documents";
        // Registers Storage under the authority that the tree Uri below names, so document calls
        // on it reach the temp folder.
        Robolectric.buildContentProvider(Storage.class).create(info);
        root = temp.newFolder("Picked");
        // The tree's document id is the folder's path, matching how Storage turns ids into files.
        tree = DocumentsContract.buildTreeDocumentUri("test.documents", root.getPath()).toString();
    }

    /**
     * A fresh activity opens exactly these two channels and publishes its call channel as
     * CallHolder.current. It answers an unknown method with the notImplemented code.
     */
    @Test public void startOpensChannels() {
        assertEquals(Set.of("ems_chat/native", "ems_chat/video"), activity.channels.keySet());
        assertSame(activity.call, CallHolder.current);
        assertEquals("notImplemented", call(activity.call, "nope").code);
    }

    /**
     * Runs everything queued on the main looper, where handlers post their answers and their Dart
     * calls.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a push broadcast with the messaging library's receive action, carrying type and
     * callId extras.
     */
    Intent push(String type, String callId) {
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("type", type).putExtra("callId", callId);
    }

    /**
     * A call push with an id, while overlays are allowed, starts MainActivity carrying that id.
     * The same intent turns on show-when-locked both in a new activity and through onNewIntent in
     * the running one. A chat push, a call push without an id and a call push with overlays denied
     * start nothing. The final null check covers all three, because the c1 intent was already
     * taken off the queue.
     */
    @Test public void incomingCallPushOpensActivityOverLockScreen() {
        ShadowSettings.setCanDrawOverlays(true);
        app.sendBroadcast(push("call", "c1"));
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("c1", started.getStringExtra("ems_chat.incomingCallId"));
        // Only these two bits are compared, so other flags on the intent are allowed.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;
        assertEquals(flags, started.getFlags() & flags);
        assertTrue(shadowOf(Robolectric.buildActivity(MainActivity.class, started).setup().get()).getShowWhenLocked());
        controller.newIntent(started);
        assertTrue(shadowOf(activity).getShowWhenLocked());

        app.sendBroadcast(push("chat", "c2"));
        app.sendBroadcast(push("call", null));
        ShadowSettings.setCanDrawOverlays(false);
        app.sendBroadcast(push("call", "c3"));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * While Telecom allows calls, placeCall leaves an active, self-managed VoipConnection in
     * CallState.sConnection. It has VoIP audio, the given name and number, and hold capability.
     * With no call active, the connection service answers a connection already disconnected with a
     * LOCAL cause. When Telecom denies a call, any published connection is disconnected and the
     * shared state is cleared.
     */
    @Test public void placeCallGivesActiveVoipConnectionOrTearsDown() {
        shadowOf(app.getSystemService(TelecomManager.class)).setCallRequestMode(CallRequestMode.ALLOW_ALL);
        call(activity.call, "placeCall", "title", "Alice", "number", "123");
        Connection c = CallState.sConnection;
        assertTrue(c instanceof VoipConnection && c.getAudioModeIsVoip());
        assertEquals(List.of(Connection.STATE_ACTIVE, "Alice", "123", Connection.PROPERTY_SELF_MANAGED,
                Connection.CAPABILITY_HOLD | Connection.CAPABILITY_SUPPORT_HOLD), List.of(c.getState(), c.getCallerDisplayName(),
                c.getAddress().getSchemeSpecificPart(), c.getConnectionProperties(), c.getConnectionCapabilities()));

        // With the flag cleared, onCreateOutgoingConnection has to answer a failed connection.
        CallState.sCallActive = false;
        Connection failed = Robolectric.setupService(CallConnectionService.class).onCreateOutgoingConnection(null, null);
        assertEquals(DisconnectCause.LOCAL, failed.getDisconnectCause().getCode());

        // A connection published by the test, so the teardown on denial can be seen on an object
        // it holds.
        VoipConnection published = new VoipConnection();
        CallState.sConnection = published;
        shadowOf(app.getSystemService(TelecomManager.class)).setCallRequestMode(CallRequestMode.DENY_ALL);
        call(activity.call, "placeCall", "title", "Alice", "number", "123");
        assertFalse(CallState.sCallActive);
        assertNull(CallState.sConnection);
        assertEquals(Connection.STATE_DISCONNECTED, published.getState());
    }

    /**
     * startCallService starts CallService, which goes foreground under id 7301 with an ongoing
     * notification built from the extras. answeredAt becomes the notification time and turns on
     * the chronometer, and the single action sends END_CALL. camera true adds the camera
     * foreground type to microphone. A Wi-Fi lock is held until onDestroy.
     */
    @Test public void callServiceShowsOngoingNotification() {
        call(activity.call, "startCallService", "name", "Bob", "status", "Đang gọi", "answeredAt", 1000L, "camera", true);
        // The intent startCallService sent is fed to a real service instance by hand, because
        // Robolectric does not run started services on its own.
        CallService service = Robolectric.buildService(CallService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        assertEquals(7301, shadowOf(service).getLastForegroundNotificationId());
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals(List.of("ongoing_calls", "Bob", "Đang gọi", 1000L, true), List.of(n.getChannelId(),
                n.extras.getString(Notification.EXTRA_TITLE), n.extras.getString(Notification.EXTRA_TEXT), n.when,
                n.extras.getBoolean(Notification.EXTRA_SHOW_CHRONOMETER)));
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("Kết thúc", n.actions[0].title);
        assertEquals("com.bravilin.emschat.END_CALL", shadowOf(n.actions[0].actionIntent).getSavedIntent().getAction());
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA | ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE, service.getForegroundServiceType());
        assertTrue(service.wifiLock.isHeld());

        // A start without extras falls back to the default title and shows no chronometer.
        service.onStartCommand(new Intent(), 0, 2);
        n = shadowOf(service).getLastForegroundNotification();
        assertEquals(List.of("EMS Chat", false), List.of(n.extras.getString(Notification.EXTRA_TITLE), n.extras.getBoolean(Notification.EXTRA_SHOW_CHRONOMETER)));
        // The lock is captured before onDestroy so its release is checked on that same object.
        var lock = service.wifiLock;
        service.onDestroy();
        assertFalse(lock.isHeld());

        call(activity.call, "stopCallService");
        assertEquals(CallService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * END_CALL without an endUrl reaches Dart as onEndRequested, but only once the main looper
     * runs. A newer activity takes over CallHolder.current and keeps it when the older one is
     * destroyed. With both activities destroyed, a service started with endUrl and headers does
     * three things. It disconnects the published connection with a LOCAL cause, POSTs once with
     * the given Authorization header, and stops itself. Removing the task afterwards must not send
     * a second request.
     */
    @Test public void endCallAsksDartOrPostsEndUrlOnceThenStops() throws Exception {
        Robolectric.setupService(CallService.class).onStartCommand(new Intent("com.bravilin.emschat.END_CALL"), 0, 1);
        assertTrue(dart.isEmpty());
        idle();
        assertEquals(List.of("onEndRequested"), dart);
        // The newer activity is built before the old one is destroyed, so the old one's teardown
        // must leave the newer holder in place.
        ActivityController<MainActivity> newer = Robolectric.buildActivity(MainActivity.class).setup();
        controller.destroy();
        assertSame(newer.get().call, CallHolder.current);
        newer.destroy();
        List<String> requests = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system choose a free port, which is read back for the endUrl. The
        // handler records the method and header and answers 204 with no body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/end", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Authorization"));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            CallService service = Robolectric.buildService(CallService.class, new Intent()
                    .putExtra("endUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/end")
                    .putExtra("headers", new HashMap<>(Map.of("Authorization", "Bearer t")))).create().startCommand(0, 1).get();
            VoipConnection connection = new VoipConnection();
            CallState.sConnection = connection;
            service.onStartCommand(new Intent("com.bravilin.emschat.END_CALL"), 0, 2);
            assertEquals(DisconnectCause.LOCAL, connection.getDisconnectCause().getCode());
            // Polls up to 200 times at 25 ms apart, about five seconds in all, running main-looper
            // work between polls. It stops once the service has stopped itself, since the request
            // finishes on another thread.
            for (int i = 0; i < 200 && !shadowOf(service).isStoppedBySelf(); i++) {
                Thread.sleep(25);
                idle();
            }
            assertEquals(List.of("POST Bearer t"), requests);
            // By now the count is one, and onTaskRemoved must leave it at one.
            service.onTaskRemoved(null);
            assertEquals(1, requests.size());
        } finally {
            server.stop(0);
        }
    }

    /**
     * With the proximity level supported, setProximityLock holds and releases the latest wake lock
     * on command. Destroying the activity while enabled must leave that lock released.
     */
    @Test public void proximityLockFollowsDartAndActivity() {
        shadowOf(app.getSystemService(PowerManager.class)).setIsWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, true);
        call(activity.call, "setProximityLock", "enabled", true);
        var lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        call(activity.call, "setProximityLock", "enabled", false);
        assertFalse(lock.isHeld());
        call(activity.call, "setProximityLock", "enabled", true);
        controller.destroy();
        assertFalse(lock.isHeld());
    }

    /**
     * setShowOverLockScreen sets and clears show-when-locked and turn-screen-on together.
     */
    @Test public void showOverLockScreenFollowsDart() {
        call(activity.call, "setShowOverLockScreen", "enabled", true);
        assertTrue(shadowOf(activity).getShowWhenLocked() && shadowOf(activity).getTurnScreenOn());
        call(activity.call, "setShowOverLockScreen", "enabled", false);
        assertFalse(shadowOf(activity).getShowWhenLocked() || shadowOf(activity).getTurnScreenOn());
    }

    /**
     * Enabling detection registers the listener, whose callback reaches Dart. Registration follows
     * the activity: stop removes it and start restores it while detection is enabled. Once
     * detection is disabled, a restart leaves it off.
     */
    @Test public void screenCaptureDetectionReportsAndFollowsLifecycle() {
        call(activity.call, "setScreenCaptureDetection", "enabled", true);
        assertTrue(activity.screenCaptureRegistered);
        activity.screenCaptureListener.onScreenCaptured();
        assertEquals(List.of("onScreenCaptured"), dart);
        controller.pause().stop();
        assertFalse(activity.screenCaptureRegistered);
        controller.start();
        assertTrue(activity.screenCaptureRegistered);
        call(activity.call, "setScreenCaptureDetection", "enabled", false);
        controller.stop().start();
        assertFalse(activity.screenCaptureRegistered);
    }

    /** MediaStore's images, as the host: one newest row. */
    public static class Images extends Storage {
        /**
         * The one row every query answers, in the observer's projection order: name, path, date
         * added.
         */
        static Object[] row;
        /**
         * Answers every query with just the row the test set, whatever the selection or sort
         * order.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(p);
            cursor.addRow(row);
            return cursor;
        }
    }

    /**
     * Registers Images under the MediaStore authority, then feeds rows through onChange. A camera
     * image is ignored, since neither its name nor its path holds "screenshot". A screenshot dated
     * 6 is reported. The same row again is dropped, because 6 is not newer than the stored 6, so
     * Dart sees exactly one call.
     */
    @Test public void screenshotObserverReportsNewScreenshotOnce() {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(Images.class).create(info);
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Images.row = new Object[]{"IMG_1.png", "/DCIM/Camera/IMG_1.png", 5L};
        activity.screenshotObserver.onChange(false, images);
        assertTrue(dart.isEmpty());
        Images.row = new Object[]{"a.png", "/Pictures/Screenshots/a.png", 6L};
        activity.screenshotObserver.onChange(false, images);
        activity.screenshotObserver.onChange(false, images);
        assertEquals(List.of("onScreenCaptured"), dart);
    }

    /** Waits for the loader thread, then runs what it posted to the main thread. */
    Reply answer(String method, Object... args) throws Exception {
        Reply reply = call(activity.call, method, args);
        // Waiting on this empty task covers the handler's earlier loader work only if the loader
        // runs its tasks one at a time, in order.
        activity.loader.submit(() -> {}).get();
        shadowOf(Looper.getMainLooper()).idle();
        // Every call through answer expects a reply by now; a handler that answers any later fails
        // here.
        assertTrue(reply.done);
        return reply;
    }

    static String read(File file) throws Exception {
        // Decoded with the platform default charset; every test file holds ASCII.
        return new String(java.nio.file.Files.readAllBytes(file.toPath()));
    }

    /**
     * Entries whose names end in "/" are folders with no data. Every other entry holds its own
     * name as bytes, so "Pack/a.txt" is 10 bytes long. With no names the zip is empty.
     */
    File zip(String... names) throws Exception {
        File zip = temp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                if (!name.endsWith("/")) out.write(name.getBytes());
            }
        }
        return zip;
    }

    /**
     * pickFolder launches the picker with request code 4207. It answers the tree Uri string once
     * even though the result arrives twice, and keeps a persisted grant because persist is true. A
     * second pick, cancelled, answers null.
     */
    @Test public void pickFolderAnswersTreeUriOnceAndKeepsGrant() {
        Reply picked = call(activity.call, "pickFolder", "persist", true);
        // Peeking leaves the request queued, so the next line can still take its request code.
        Intent picker = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(4207, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        Uri uri = Uri.parse(tree);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(List.of(tree, 1), List.of(picked.value, picked.count));
        assertEquals(uri, activity.getContentResolver().getPersistedUriPermissions().get(0).getUri());

        Reply cancelled = call(activity.call, "pickFolder");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.done && cancelled.value == null);
    }

    /**
     * Extraction answers the name of the root folder that the first entry created, here "Pack",
     * and every entry lands under that root. "Other/../b.bin" is written as Pack/b.bin, and
     * "Pack/./sub/d" as Pack/sub/d. A .txt file is created as text/plain; d, which has no
     * extension, as application/octet-stream.
     */
    @Test public void extractZipThenListTree() throws Exception {
        File zip = zip("Pack/", "Pack/a.txt", "Other/../b.bin", "Pack/sub/c.txt", "Pack/./sub/d");
        assertEquals("Pack", answer("extractZip", "zip", zip.getPath(), "uri", tree).value);
        assertEquals("Pack/a.txt", read(new File(root, "Pack/a.txt")));
        assertEquals("text/plain", Storage.mimes.get("a.txt"));
        assertEquals("application/octet-stream", Storage.mimes.get("d"));
        // A zip with no entries creates no root, so the answer is null.
        assertNull(answer("extractZip", "zip", zip().getPath(), "uri", tree).value);

        // listFiles names the picked folder and gives each file's folder path, name and byte size.
        // For example c.txt holds "Pack/sub/c.txt", which is 14 bytes.
        Map listed = (Map) answer("listFiles", "uri", tree).value;
        assertEquals("Picked", listed.get("name"));
        List<Map> files = (List<Map>) listed.get("files");
        List<String> paths = new ArrayList<>();
        for (Map file : files) paths.add(file.get("folderPath") + "|" + file.get("name") + "|" + file.get("size"));
        assertEquals(List.of("Pack|a.txt|10", "Pack|b.bin|14", "Pack/sub|c.txt|14", "Pack/sub|d|12"), paths);
        // With limit 1 the answer still lists two files, and the assertion pins that count.
        assertEquals(2, ((List) ((Map) answer("listFiles", "uri", tree, "limit", 1).value).get("files")).size());
    }

    /**
     * openStream gives id 1 for the first stream. Reads of 3 bytes return "hel", then the
     * remaining "lo", then an empty array at end of file. Closing answers non-null even when the
     * id arrives as a long. After that, reading or closing the id answers null. An id that was
     * never opened fails with error code readStream.
     */
    @Test public void streamsReadByIdUntilClosed() throws Exception {
        java.nio.file.Files.write(new File(root, "f").toPath(), "hello".getBytes());
        String uri = DocumentsContract.buildDocumentUriUsingTree(Uri.parse(tree), new File(root, "f").getPath()).toString();
        int id = (Integer) answer("openStream", "uri", uri).value;
        assertEquals(1, id);
        assertArrayEquals("hel".getBytes(), (byte[]) answer("readStream", "id", id, "size", 3).value);
        assertArrayEquals("lo".getBytes(), (byte[]) answer("readStream", "id", id, "size", 3).value);
        assertEquals(0, ((byte[]) answer("readStream", "id", id, "size", 3).value).length);
        assertNotNull(answer("closeStream", "id", (long) id).value);
        assertNull(answer("readStream", "id", id, "size", 3).value);
        assertNull(answer("closeStream", "id", id).value);
        assertEquals("readStream", answer("readStream", "id", 9).code);
    }

    /**
     * Takes three grants; releaseGrants with only the c Uri listed drops a and b and answers
     * Kotlin's Unit.
     */
    @Test public void releaseGrantsKeepsOnlyListed() throws Exception {
        ContentResolver resolver = activity.getContentResolver();
        Uri kept = Uri.parse(tree + "c");
        for (String name : new String[]{"a", "b", "c"})
            resolver.takePersistableUriPermission(Uri.parse(tree + name), Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertEquals(kotlin.Unit.INSTANCE, answer("releaseGrants", "keep", List.of(kept.toString())).value);
        assertEquals(kept, resolver.getPersistedUriPermissions().get(0).getUri());
        assertEquals(1, resolver.getPersistedUriPermissions().size());
    }

    /**
     * Posts a completion, a result and an error in that order. Nothing reaches the reply until the
     * main looper runs. Then the reply is answered once, with the notImplemented code from the
     * completion.
     */
    @Test public void notifierAnswersFirstPostOnlyOnMainThread() {
        Reply reply = new Reply();
        MainThreadNotifier notifier = new MainThreadNotifier(reply, key -> null);
        notifier.postCompletion();
        notifier.postResult(1);
        notifier.postMessage("e", null, null);
        assertFalse(reply.done);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reply.count);
        assertEquals("notImplemented", reply.code);
    }

    /**
     * getPermissions answers its keys in a fixed order: notifications, overlay, battery,
     * fullScreen.
     */
    @Test public void permissionsInOrder() {
        Map states = (Map) call(activity.call, "getPermissions").value;
        assertEquals(List.of("notifications", "overlay", "battery", "fullScreen"), new ArrayList<>(states.keySet()));
    }

    /**
     * requestNotificationPermission asks with request code 4271 and answers only when the result
     * comes. A second result for the same code leaves the single null answer unchanged.
     */
    @Test public void notificationPermissionAnswersNullOnce() {
        Reply reply = call(activity.call, "requestNotificationPermission");
        assertEquals(4271, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(reply.done);
        activity.onRequestPermissionsResult(4271, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{0});
        activity.onRequestPermissionsResult(4271, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{0});
        assertEquals(1, reply.count);
        assertNull(reply.value);
    }
}
