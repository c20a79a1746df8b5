/*
 * Turns an incoming-call broadcast into a launch of MainActivity carrying the callId in the
 * ems_chat.incomingCallId extra, which MainActivity's onCreate and onNewIntent use to show over
 * the lock screen. Nothing happens unless the payload's type is "call", a callId is present and
 * the app may draw overlays.
 */
package com.bravilin.emschat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import kotlin.jvm.internal.Intrinsics;

import unnamed.StartActivityTask;
import unnamed.NotificationPermissionHelper;

/**
 * Nhận broadcast cuộc gọi đến và mở MainActivity kèm callId nếu app được quyền hiển thị đè.
 */
public final class IncomingCallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BaseBundle extras = intent.getExtras();
        String callId;
        // Chỉ xử lý payload type == "call" có callId.
        if (extras != null
                && Intrinsics.areEqual(extras.getString("type"), "call")
                && (callId = extras.getString("callId")) != null) {
            boolean isMiui = NotificationPermissionHelper.IS_MIUI;
            Context appCtx = context.getApplicationContext();
            // Without overlay permission the broadcast is dropped and no Activity is started.
            if (Settings.canDrawOverlays(appCtx)) {
                // NEW_TASK is required when starting from a non-Activity context; REORDER_TO_FRONT
                // brings a running MainActivity forward instead of creating another.
                Intent launch = new Intent(appCtx, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        .putExtra("ems_chat.incomingCallId", callId);
                // The launch is posted to the main looper; StartActivityTask is also given the
                // handler.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new StartActivityTask(appCtx, launch, handler));
            }
        }
    }
}
