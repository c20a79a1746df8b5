/*
 * Hosts the app's "ems_chat/native" and "ems_chat/video" method channels and carries out native
 * requests on the Activity: placing a self-managed Telecom call, starting and stopping
 * CallService, a proximity wake lock, showing over the lock screen, screenshot detection,
 * permission state and folder picking. The native channel is published in CallHolder.current so
 * CallService can forward its End button here, and withdrawn in onDestroy only while it is still
 * this Activity's. Requests answered later park their reply sink until onRequestPermissionsResult
 * or onActivityResult; document requests named in LOADER_METHODS run on one background thread.
 * Screenshot detection follows onStart and onStop.
 */
package com.bravilin.emschat;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ActiveCall;
import unnamed.ActivityResultState;
import unnamed.BaseActivity;
import unnamed.CallHolder;
import unnamed.CallState;
import unnamed.ExportHost;
import unnamed.LoaderTask;
import unnamed.MainThreadNotifier;
import unnamed.MessageSink;
import unnamed.MethodHandler;
import unnamed.MethodInvocation;
import unnamed.MultiplexCallback;
import unnamed.NotificationPermissionHelper;
import unnamed.ResultListener;
import unnamed.ScreenCaptureListener;
import unnamed.ScreenshotObserver;

/**
 * Handles the native channel's calls itself; the video channel's calls go to ExportHost through
 * MultiplexCallback.
 */
public final class MainActivity extends BaseActivity implements MethodHandler {
    /** Native methods answered by LoaderTask; the index is the task's kind. */
    public static final List<String> LOADER_METHODS = List.of(
            "extractZip", "listFiles", "openStream", "readStream", "closeStream", "releaseGrants");

    /**
     * Proximity wake lock, created lazily by setWakeLockHeld and released in onDestroy.
     */
    public PowerManager.WakeLock wakeLock;
    public long lastTimestamp;

    /**
     * What the caller last asked for through setScreenCaptureDetection; onStart re-registers from
     * it after onStop unregistered.
     */
    public boolean resumeScreenCapture;
    /**
     * Keeps register and unregister paired, so repeated calls of either do nothing.
     */
    public boolean screenCaptureRegistered;
    /**
     * Null below API 34, where only the MediaStore observer path is used.
     */
    public final ScreenCaptureListener screenCaptureListener;
    public final ScreenshotObserver screenshotObserver;
    /** Cuộc gọi mà Activity này đã publish vào CallHolder.current. */
    public ActiveCall ownedCall;
    public ActiveCall call;
    public MessageSink pendingPermissionCallback;
    public ActivityResultState activityResultState;
    public ActiveCall videoChannel;
    public ExportHost exportHost;
    /**
     * One thread runs loader tasks one at a time, in request order.
     */
    public final ExecutorService loader = Executors.newSingleThreadExecutor();

    public MainActivity() {
        // ScreenCaptureListener is built only where the API 34 callback exists.
        screenCaptureListener = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                ? new ScreenCaptureListener(this) : null;
        Handler handler = new Handler(Looper.getMainLooper());
        screenshotObserver = new ScreenshotObserver(this, handler, 2);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (resumeScreenCapture) {
            registerScreenCaptureDetection();
        }
    }

    @Override
    public void onStop() {
        // Detection is dropped whenever the Activity stops; resumeScreenCapture restores it in
        // onStart.
        unregisterScreenCaptureDetection();
        super.onStop();
    }

    public void registerScreenCaptureDetection() {
        // Without this guard a second call would register the callback or observer twice.
        if (screenCaptureRegistered) {
            return;
        }
        screenCaptureRegistered = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerScreenCaptureCallback(getMainExecutor(), screenCaptureListener);
        } else {
            // Trước API 34: theo dõi ảnh mới trong MediaStore để phát hiện chụp màn hình.
            getContentResolver().registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    true,
                    screenshotObserver);
        }
    }

    public void unregisterScreenCaptureDetection() {
        if (!screenCaptureRegistered) {
            return;
        }
        screenCaptureRegistered = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            unregisterScreenCaptureCallback(screenCaptureListener);
        } else {
            getContentResolver().unregisterContentObserver(screenshotObserver);
        }
    }

    /** Cho phép Activity hiện đè màn hình khoá và bật màn hình. */
    public void setShowOverLockScreen(boolean show) {
        // API 27 and up have Activity methods for this; older releases use window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(show);
            setTurnScreenOn(show);
            return;
        }
        Window window = getWindow();
        if (show) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch with a call id while the Activity already exists arrives here; it only turns
        // the lock-screen display on, and turning it off is left to the setShowOverLockScreen
        // method call.
        if (intent.getStringExtra("ems_chat.incomingCallId") != null) {
            setShowOverLockScreen(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        call = new ActiveCall(this, "ems_chat/native");
        call.setMethodCallHandler(this);
        // Published so CallService's END_CALL can reach this Activity; ownedCall records which
        // call to withdraw in onDestroy.
        CallHolder.current = ownedCall = call;
        activityResultState = new ActivityResultState(this);
        videoChannel = new ActiveCall(this, "ems_chat/video");
        exportHost = new ExportHost(this, videoChannel);
        videoChannel.setMethodCallHandler(new MultiplexCallback(0, exportHost));
        Intent intent = getIntent();
        // Mở từ cuộc gọi đến: cho hiện đè màn hình khoá.
        if ((intent != null ? intent.getStringExtra("ems_chat.incomingCallId") : null) != null) {
            setShowOverLockScreen(true);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the proximity lock so it does not outlive the Activity.
        setWakeLockHeld(false);
        ActiveCall current = CallHolder.current;
        // Cleared only if still this Activity's call: if Activity A is destroyed after a newer
        // Activity B published its own call, B's stays in place.
        if (current == ownedCall) {
            CallHolder.current = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityResultState state = activityResultState;
        // 4207 is the request code pickFolder starts the folder picker with.
        if (state != null && requestCode == 4207) {
            MessageSink sink = state.pendingResult;
            // A result with no parked sink is dropped, so each pick is answered once.
            if (sink == null) return;
            state.pendingResult = null;
            Uri uri = data != null ? data.getData() : null;
            // Cancel or a missing URI answers null rather than an error.
            if (resultCode == RESULT_OK && uri != null) {
                if (state.persistPermission) {
                    // Taken only when the pick asked for persist, so read access to the tree
                    // survives later launches.
                    state.activity.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                sink.success(uri.toString());
            } else {
                sink.success(null);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 4271 is the code requestNotificationPermission uses.
        if (requestCode != 4271) return;
        MessageSink sink = pendingPermissionCallback;
        // Answers null whatever was granted; the resulting state is read through getPermissions.
        if (sink != null) sink.success(null);
        pendingPermissionCallback = null;
    }

    /**
     * Creates the proximity wake lock on first use; on devices without proximity support it
     * returns early, so both held and not held do nothing. Acquire and release happen only when
     * the held state actually changes.
     */
    public void setWakeLockHeld(boolean held) {
        if (wakeLock == null) {
            PowerManager pm = getSystemService(PowerManager.class);
            pm = pm.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK) ? pm : null;
            if (pm == null) {
                return;
            }
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "emschat:call");
            if (wl == null) {
                return;
            }
            wakeLock = wl;
        }
        if (held && !wakeLock.isHeld()) {
            // The timeout 12 * 60 * 60 * 1000 = 43,200,000 ms frees the lock after 12 hours if it
            // is never released.
            wakeLock.acquire(12L * 60 * 60 * 1000); // tối đa 12 giờ
        } else if (!held && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public void onMethodCall(MethodInvocation invocation, ResultListener result) {
        // Every reply is sent through the MessageSink view of the result.
        MessageSink sink = (MessageSink) result;
        // True only for Boolean.TRUE; a missing or non-boolean argument means false.
        boolean enabled = Boolean.TRUE.equals(invocation.argument("enabled"));
        // Cases that break reach success(null) at the end; cases that return reply themselves, now
        // or later.
        switch (invocation.method) {
            case "placeCall":
                placeCall((String) invocation.argument("title"), (String) invocation.argument("number"));
                break;
            case "startCallService": {
                // Any Number type is accepted; a missing value becomes 0, which CallService treats
                // as not answered.
                Number answeredAt = (Number) invocation.argument("answeredAt");
                Intent service = new Intent(this, CallService.class)
                        .putExtra("name", (String) invocation.argument("name"))
                        .putExtra("status", (String) invocation.argument("status"))
                        .putExtra("answeredAt", answeredAt != null ? answeredAt.longValue() : 0L)
                        .putExtra("camera", Boolean.TRUE.equals(invocation.argument("camera")))
                        .putExtra("endUrl", (String) invocation.argument("endUrl"));
                Map headers = (Map) invocation.argument("headers");
                // Copied into a HashMap because CallService accepts only that type from the
                // Serializable extra.
                if (headers != null) service.putExtra("headers", new HashMap<>(headers));
                startForegroundService(service);
                break;
            }
            case "stopCallService":
                // Stopping runs CallService.onDestroy and releases its Wi-Fi lock, but does not
                // run endCall.
                stopService(new Intent(this, CallService.class));
                break;
            case "setProximityLock":
                setWakeLockHeld(enabled);
                break;
            case "setShowOverLockScreen":
                setShowOverLockScreen(enabled);
                break;
            case "setScreenCaptureDetection":
                // Saved so onStart can restore detection after the Activity stops.
                resumeScreenCapture = enabled;
                if (enabled) registerScreenCaptureDetection(); else unregisterScreenCaptureDetection();
                break;
            case "getPermissions":
                sink.success(NotificationPermissionHelper.collectPermissionStates(this));
                return;
            case "requestNotificationPermission":
                // Only one pending sink is kept; a later request replaces the earlier one.
                pendingPermissionCallback = sink;
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 4271);
                return;
            case "pickFolder":
                // The sink stays parked until onActivityResult answers request code 4207.
                activityResultState.pendingResult = sink;
                activityResultState.persistPermission = Boolean.TRUE.equals(invocation.argument("persist"));
                startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 4207);
                return;
            default: {
                // The position in LOADER_METHODS is the task kind, e.g. "readStream" gives 3;
                // unknown names give -1.
                int kind = LOADER_METHODS.indexOf(invocation.method);
                if (kind < 0) {
                    sink.notImplemented();
                    return;
                }
                // Document work runs off the main thread; the answer comes back on it.
                LoaderTask task = new LoaderTask(activityResultState, invocation, kind);
                MainThreadNotifier notifier = new MainThreadNotifier(sink, invocation);
                // Success and any Throwable both reach the caller through MainThreadNotifier; an
                // error passes the method name and the exception message.
                loader.execute(() -> {
                    try {
                        notifier.postResult(task.run());
                    } catch (Throwable e) {
                        notifier.postMessage(invocation.method, e.getMessage(), null);
                    }
                });
                return;
            }
        }
        sink.success(null);
    }

    /** Places a self-managed call; Telecom then asks CallConnectionService for its connection. */
    public void placeCall(String title, String number) {
        // Set before placeCall because Telecom then calls onCreateOutgoingConnection, which reads
        // sTitle and refuses when sCallActive is false.
        CallState.sTitle = title;
        CallState.sCallActive = true;
        TelecomManager telecom = getSystemService(TelecomManager.class);
        // The handle ties the "ems_chat" account to CallConnectionService; it is registered again
        // on every call.
        PhoneAccountHandle handle = new PhoneAccountHandle(
                new ComponentName(this, CallConnectionService.class), "ems_chat");
        telecom.registerPhoneAccount(PhoneAccount.builder(handle, "EMS Chat")
                .setCapabilities(PhoneAccount.CAPABILITY_SELF_MANAGED).build());
        Bundle extras = new Bundle();
        extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, handle);
        // The number is wrapped as a tel: URI, and the extras route it to the account registered
        // above.
        telecom.placeCall(Uri.fromParts(PhoneAccount.SCHEME_TEL, number, null), extras);
    }
}
