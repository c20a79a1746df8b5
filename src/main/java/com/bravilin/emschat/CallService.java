/*
 * Keeps an ongoing call alive as a foreground service with a notification and a Wi-Fi lock. Each
 * ordinary start intent rebuilds the notification and replaces the saved end URL and headers. An
 * END_CALL intent, sent by the notification's End button, instead forwards the end request to the
 * Activity's ActiveCall in CallHolder.current when one is published, or runs endCall here. endCall
 * clears CallState, tears down the Telecom connection, then either stops the service or hands the
 * saved URL and headers to an EndCallRequestTask on a new thread; onDestroy releases the Wi-Fi
 * lock.
 */
package com.bravilin.emschat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.telecom.Connection;
import android.telecom.DisconnectCause;
import android.util.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ActiveCall;
import unnamed.CallHolder;
import unnamed.CallEventRunnable;
import unnamed.EndCallRequestTask;
import unnamed.NotificationBuilder;
import unnamed.CallState;

/**
 * Foreground service cho cuộc gọi đang diễn ra: hiện notification có nút "Kết thúc" và giữ Wi-Fi lock.
 * Việc kết thúc cuộc gọi từ service (nút "Kết thúc" khi Activity không còn cuộc gọi, user vuốt tắt app)
 * đều đi qua endCall.
 */
public final class CallService extends Service {
    /**
     * Created and acquired in onStartCommand, released in onDestroy.
     */
    public WifiManager.WifiLock wifiLock;
    /**
     * Taken from the start intent's endUrl extra; endCall reads and then blanks it, so a second
     * endCall finds "" and only stops the service.
     */
    public String endUrl = "";
    /**
     * Headers for the end request; the empty map when the intent carried none or the extra was not
     * a HashMap.
     */
    public Map headers = MapsKt.emptyMap();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent may be null, so every extra below is read behind a null check with a default.
        String action = intent != null ? intent.getAction() : null;
        if (Intrinsics.areEqual(action, "com.bravilin.emschat.END_CALL")) {
            ActiveCall call = CallHolder.current;
            if (call != null) {
                // Cuộc gọi còn trong Activity: báo sự kiện onEndRequested cho nó.
                new Handler(Looper.getMainLooper())
                        .post(new CallEventRunnable(12, call, "onEndRequested"));
            } else {
                // Không còn cuộc gọi trong Activity: tự kết thúc bằng URL mà intent khởi động đã mang theo.
                endCall();
            }
            // Returning here skips rebuilding the notification and re-acquiring the Wi-Fi lock.
            return START_NOT_STICKY;
        }

        NotificationManager nm = getSystemService(NotificationManager.class);
        // Channels exist only from API 26; the channel is created once and reused by later starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && nm.getNotificationChannel("ongoing_calls") == null) {
            NotificationChannel channel = new NotificationChannel("ongoing_calls",
                    "Cuộc gọi đang diễn ra", NotificationManager.IMPORTANCE_LOW);
            nm.createNotificationChannel(channel);
        }

        String extraEndUrl = intent != null ? intent.getStringExtra("endUrl") : null;
        endUrl = extraEndUrl != null ? extraEndUrl : "";
        Serializable map = intent != null ? intent.getSerializableExtra("headers") : null;
        // Only a HashMap is accepted, which is what MainActivity puts after copying the method's
        // headers; anything else falls back to the empty map.
        HashMap<String, String> headersMap = ((map instanceof HashMap) ? (HashMap<String, String>) map : null);
        headers = headersMap == null ? MapsKt.emptyMap() : headersMap;
        // Sends the End button back into onStartCommand with the END_CALL action handled above.
        PendingIntent endPending = PendingIntent.getService(this, 1,
                new Intent(this, CallService.class).setAction("com.bravilin.emschat.END_CALL"),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // SINGLE_TOP reuses a MainActivity already on top instead of stacking a new one.
        PendingIntent openPending = PendingIntent.getActivity(this, 0,
                new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // 0 means the call has not been answered yet.
        long answeredAt = intent != null ? intent.getLongExtra("answeredAt", 0L) : 0L;

        NotificationBuilder builder = new NotificationBuilder(this, "ongoing_calls");
        builder.notification.icon = R.drawable.ic_notification;
        builder.color = 0xFF1B72E8;
        String name = intent != null ? intent.getStringExtra("name") : null;
        builder.contentTitle = NotificationBuilder.limitLength(name != null ? name : "EMS Chat");
        String status = intent != null ? intent.getStringExtra("status") : null;
        builder.contentText = NotificationBuilder.limitLength(status != null ? status : "");
        builder.category = "call";
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        builder.onlyAlertOnce = true;
        // Any answeredAt above 0 (a millisecond time) shows a chronometer counting from it; 0
        // shows no timer and sets when to the current time.
        builder.usesChronometer = answeredAt > 0;
        builder.showWhen = answeredAt > 0;
        builder.notification.when = answeredAt > 0 ? answeredAt : System.currentTimeMillis();
        builder.contentIntent = openPending;
        builder.addAction(0, endPending, "Kết thúc");
        Notification notification = builder.build();

        try {
            // Foreground service types need API 29; the microphone type is always set, camera only
            // when the intent's camera extra is true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Loại foreground service: micro, thêm camera nếu intent yêu cầu.
                int cameraType = ((intent != null ? intent.getBooleanExtra("camera", false) : false)
                        ? ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA : 0);
                // Repeated starts use the same id, so the existing notification is updated instead
                // of a second one appearing.
                startForeground(7301, notification,
                        cameraType | ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
            } else {
                startForeground(7301, notification);
            }
        } catch (RuntimeException e) {
            // Không vào được foreground: dừng service.
            stopSelf();
            return START_NOT_STICKY;
        }

        // Đã giữ Wi-Fi lock từ lần khởi động trước thì không xin lại.
        if (wifiLock == null || !wifiLock.isHeld()) {
            // The low-latency mode exists only from API 29; older devices get the high-performance
            // mode.
            int lockType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? WifiManager.WIFI_MODE_FULL_LOW_LATENCY
                    : WifiManager.WIFI_MODE_FULL_HIGH_PERF;
            try {
                WifiManager wifi = getApplicationContext().getSystemService(WifiManager.class);
                // A missing WifiManager leaves wifiLock null and the call runs without a lock.
                wifiLock = wifi != null ? wifi.createWifiLock(lockType, "ems_chat:call") : null;
                if (wifiLock != null) {
                    // Not reference counted, so the single release in onDestroy frees the lock
                    // however many acquire calls happened.
                    wifiLock.setReferenceCounted(false);
                    wifiLock.acquire();
                }
            } catch (RuntimeException e) {
                // Xin lock lỗi: chạy tiếp không có lock.
                Log.w("CallService", "Acquire Wi-Fi lock failed", e);
                wifiLock = null;
            }
        }
        // START_NOT_STICKY: a killed service is not recreated, so no restart arrives without the
        // call's extras.
        return START_NOT_STICKY;
    }

    // User vuốt tắt task -> kết thúc cuộc gọi.
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Ends the call before the default task-removal handling.
        endCall();
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Ends the call from the service side, usable when no Activity holds the call. The active flag
     * is cleared first so CallConnectionService refuses new connections, then the stored
     * connection is detached from CallState before it is disconnected and destroyed. URL and
     * headers are captured and endUrl blanked before use, so an END_CALL followed by task removal
     * sends at most one end request.
     */
    public void endCall() {
        CallState.sCallActive = false;
        Connection connection = CallState.sConnection;
        if (connection != null) {
            CallState.sConnection = null;
            connection.setDisconnected(new DisconnectCause(DisconnectCause.LOCAL));
            connection.destroy();
        }
        String url = endUrl;
        Map h = headers;
        endUrl = "";
        if (url.length() == 0) {
            // Không có URL kết thúc: chỉ dừng service.
            stopSelf();
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        // The URL request runs on a new thread, not the main thread; the task also receives this
        // service and a main-looper Handler.
        new Thread(new EndCallRequestTask(this, url, h, main, 3)).start();
    }

    @Override
    public void onDestroy() {
        // Released only while held; the field is then cleared so a later start creates a fresh
        // lock.
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
        wifiLock = null;
        super.onDestroy();
    }

}
