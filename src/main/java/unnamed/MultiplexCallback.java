/*
 * A single callback object that serves seven interfaces. The tag chooses the behaviour within each
 * method, and payload is cast to the type that behaviour needs. accept turns cue events into
 * frames, execute runs SQLite maintenance or loads events to schedule, onCancel releases a
 * resource, and applyTo forwards session outputs. onFrame hands video frames to a VideoSource.
 * onMethodCall serves platform-channel calls that list frames, read info, start an export or
 * cancel one. The constructor's tag and payload must match the method that is called, or a
 * ClassCastException follows.
 */
package unnamed;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.bravilin.emschat.MainActivity;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;

public final class MultiplexCallback implements ViewMatcher, ResultConsumer, CancelHandler,
    ValueSource, VideoSink, DispatchSource, MethodHandler {

    public final Object payload;
    /**
     * Tags read by the shown code are 1 and 2 in accept, 5 in execute, 12 and 13 in onCancel, and
     * 0 in applyTo. Any other value takes each method's default branch. matches, onFrame and
     * onMethodCall ignore the tag.
     */
    public final int tag;

    @Override
    public final boolean matches(View view) {
        // payload must be a Class array here. The method returns true at the first class the view
        // is an instance of, so an empty array always gives false.
        for (Class clazz : (Class[]) this.payload) {
            if (clazz.isInstance(view)) return true;
        }
        return false;
    }

    @Override
    public final void accept(Object event) {
        switch (this.tag) {
            case 1:
                // Tag 1 encodes the event's cues and durationUs into bytes, stores a Frame keyed
                // by timeUs in the buffer, and then decides whether to emit it.
                FrameBuffer frameBuffer = (FrameBuffer) this.payload;
                FrameEvent frameEvent = (FrameEvent) event;
                long seekTimestampUs = frameEvent.timeUs;
                ImmutableList cues = frameEvent.cues;
                byte[] converted = CueEncoder.encode(frameEvent.durationUs, cues);
                Frame frame = new Frame(seekTimestampUs, converted);
                // The frame is stored before the position check, so it stays in frames even when
                // it is not emitted.
                frameBuffer.frames.add(frame);
                long playbackPositionUs = frameBuffer.playbackPositionUs;
                long eventTimeUs = frameEvent.endTimeUs;
                boolean clamped = playbackPositionUs == -9223372036854775807L;
                // A frame is skipped only when the playback position is not the sentinel value and
                // the event ends before it. For example, a position of 5000000 and an endTimeUs of
                // 4000000 skip the frame, while an endTimeUs of 6000000 emits it.
                if (!clamped && eventTimeUs < playbackPositionUs) {
                    return;
                }
                frameBuffer.emit(frame);
                return;
            case 2:
                ((Listener) this.payload).onEvent((FrameEvent) event);
                return;
            default:
                ((RecordListener) this.payload).onRecord((Record) event);
        }
    }

    @Override
    public final Object execute() {
        switch (this.tag) {
            case 5:
                // For tag 5, payload is a Holder whose value is the DbHelper.
                DbHelper dbHelper = (DbHelper) ((Holder) this.payload).value;
                SQLiteDatabase db = dbHelper.getDatabase();
                // Both statements run in one transaction. If either one throws,
                // setTransactionSuccessful is never reached, so endTransaction in the finally
                // block rolls both back.
                db.beginTransaction();
                try {
                    db.compileStatement("DELETE FROM log_event_dropped").execute();
                    String query = "UPDATE global_log_event_state SET last_metrics_upload_ms=" + dbHelper.timeSource.getLastMetricsUploadMs();
                    db.compileStatement(query).execute();
                    db.setTransactionSuccessful();
                    return null;
                } finally {
                    db.endTransaction();
                }
            default:
                Batch batch = (Batch) this.payload;
                DbHelper dbHelper2 = batch.store;
                SQLiteDatabase db2 = dbHelper2.getDatabase();
                db2.beginTransaction();
                ArrayList records;
                try {
                    // Selects each transport context that has at least one event row, once per
                    // context because of distinct. Columns 1 to 3 feed the builder.
                    String sql = "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id";
                    String[] args = new String[0];
                    Cursor cursor = db2.rawQuery(sql, args);
                    try {
                        records = new ArrayList();
                        while (cursor.moveToNext()) {
                            EventBuilder eventBuilder = EventRecord.builder();
                            eventBuilder.setBackendName(cursor.getString(1));
                            eventBuilder.priority = Priority.fromOrdinal(cursor.getInt(2));
                            String extras = cursor.getString(3);
                            // Extras are stored as Base64 text and decoded with Base64.DEFAULT. A null
                            // column stays null rather than becoming an empty array.
                            eventBuilder.extras = extras == null ? null : Base64.decode(extras, Base64.DEFAULT);
                            records.add(eventBuilder.build());
                        }
                    } finally {
                        // The cursor is closed before the transaction ends, even when building a
                        // record throws.
                        cursor.close();
                    }
                    db2.setTransactionSuccessful();
                } finally {
                    db2.endTransaction();
                }
                // Scheduling happens only after endTransaction, so the scheduler is never called
                // while this read transaction is open.
                Iterator iterator = records.iterator();
                while (iterator.hasNext()) {
                    EventRecord event = (EventRecord) iterator.next();
                    // Each collected record is scheduled with the arguments 1 and false.
                    batch.scheduler.schedule(event, 1, false);
                }
                return null;
        }
    }

    @Override
    public final void onCancel(CancelSignal signal) {
        switch (this.tag) {
            // Tag 12 completes the wakeful intent held in payload, and tag 13 sets the holder's
            // completion to null. The default branch cancels a ScheduledFuture without
            // interrupting a run already in progress.
            case 12:
                Intent intent = (Intent) this.payload;
                WakefulIntents.completeWakefulIntent(intent);
                return;
            case 13:
                ((ResultHolder) this.payload).completion.set(null);
                return;
            default:
                ((ScheduledFuture) this.payload).cancel(false);
        }
    }

    public MultiplexCallback(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }

    @Override
    public final void applyTo(long now, Destination dest) {
        switch (this.tag) {
            // Both branches pass the session's outputs along with now and dest. Tag 0 uses
            // dispatchPrimary and any other tag uses dispatchSecondary.
            case 0: {
                Session session = (Session) this.payload;
                Dispatchers.dispatchPrimary(now, dest, session.outputs);
                break;
            }
            default: {
                Session session = (Session) this.payload;
                Dispatchers.dispatchSecondary(now, dest, session.outputs);
            }
        }
    }

    @Override
    public final void onFrame(VideoFrame videoFrame) {
        // Forwards every frame unchanged to the VideoSource held in payload.
        VideoSource.deliverFrame((VideoSource) this.payload, videoFrame);
    }

    /**
     * payload is the ExportHost. i records whether the method name was handled; only names with no
     * matching case fall through to notImplemented.
     */
    @Override
    public final void onMethodCall(MethodInvocation call, ResultListener result) {
        int i;
        ExportHost host = (ExportHost) this.payload;
        String method = call.method;
        TimeoutTask timeoutTask = host.progressTask;
        Handler handler = host.handler;
        Executor executor = host.executor;
        // call.method must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (method) {
            case "frames":
                // "frames" and "info" build a FrameProvider, using 1 and 0 respectively, and run
                // it on the host executor, so the result is answered there rather than on this
                // thread.
                FrameProvider provider = new FrameProvider(host, call, 1);
                StartActivityTask startActivityTask = new StartActivityTask(provider, host, (MessageSink) result, 19);
                executor.execute(startActivityTask);
                i = 1;
                break;
            case "info":
                FrameProvider provider1 = new FrameProvider(host, call, 0);
                StartActivityTask startActivityTask1 = new StartActivityTask(provider1, host, (MessageSink) result, 19);
                executor.execute(startActivityTask1);
                i = 1;
                break;
            case "cancel":
                // Cancel takes effect only when an export is running. Calling it from a thread
                // other than the transformer's looper logs a warning and returns early.
                Transformer transformer = host.transformer;
                if (transformer != null) {
                    Looper looper = Looper.myLooper();
                    if (transformer.looper != looper) {
                        TransformerLog.warn("Transformer is accessed on the wrong thread.");
                        return;
                    }
                    Exporter exporter = transformer.exporter;
                    if (exporter == null) {
                        transformer.release();
                    } else {
                        try {
                            exporter.cancel();
                        } finally {
                            // Inside finally, progress is read and exporter is cleared even when
                            // exporter.cancel() throws.
                            ProgressHolder progress = new ProgressHolder(0);
                            int progressState = transformer.getProgress(progress);
                            transformer.exporter = null;
                            if (transformer.isStarted()) {
                                // Report the progress only when it is available.
                                int cancelValue = progressState == 2 ? progress.progress : -1;
                                Encoder encoder = transformer.encoder;
                                encoder.onCancelled(cancelValue);
                            }
                        }
                        transformer.release();
                    }
                    // Removes the timeoutTask posted by export, then clears host.transformer so a
                    // new export is no longer refused as busy.
                    handler.removeCallbacks(timeoutTask);
                    host.transformer = null;
                    MessageSink sink = host.pendingResult;
                    if (sink != null) {
                        // pendingResult is cleared before the error is sent, so the export call's
                        // result gets only this one reply.
                        host.pendingResult = null;
                        sink.error("cancelled", null, null);
                    }
                }
                ((MessageSink) result).success(null);
                i = 1;
                break;
            case "export":
                MainActivity activity = host.activity;
                // Only one export runs at a time, because host.transformer stays non-null from the
                // start of an export until it is cancelled or fails.
                if (host.transformer != null) {
                    ((MessageSink) result).error("busy", null, null);
                    return;
                }
                String path = (String) call.argument("path");
                String output = (String) call.argument("output");
                Number startMs = (Number) call.argument("startMs");
                // When an argument is absent, startMs becomes 0, the end position is left unset,
                // and mute and compress become false.
                long startPositionMs = startMs != null ? startMs.longValue() : 0L;
                Number endMs = (Number) call.argument("endMs");
                Long endPositionMs;
                if (endMs != null) {
                    endPositionMs = endMs.longValue();
                } else {
                    endPositionMs = null;
                }
                Boolean mute = (Boolean) call.argument("mute");
                boolean removeAudio;
                if (mute != null) {
                    removeAudio = mute;
                } else {
                    removeAudio = false;
                }
                Boolean compress = (Boolean) call.argument("compress");
                boolean shouldCompress;
                if (compress != null) {
                    shouldCompress = compress;
                } else {
                    shouldCompress = false;
                }
                try {
                    ClipBuilder clipBuilder = new ClipBuilder();
                    long startPositionUs = MediaUtils.msToUs(startPositionMs);
                    // checkArgument throws IllegalArgumentException for a negative start. The
                    // catch below reports that as an "export" error, so a startMs of -5 ends the
                    // call with that error.
                    Preconditions.checkArgument(startPositionUs >= 0L);
                    clipBuilder.startPositionUs = startPositionUs;
                    if (endPositionMs != null) {
                        long endPositionUs = MediaUtils.msToUs(endPositionMs);
                        Preconditions.checkArgument(endPositionUs == Long.MIN_VALUE || endPositionUs >= 0L);
                        clipBuilder.endPositionUs = endPositionUs;
                    }
                    List streamKeys = Collections.EMPTY_LIST;
                    MediaFormatInfo subtitles = MediaFormatInfo.DEFAULT;
                    LiveSettingsBuilder liveSettingsBuilder = new LiveSettingsBuilder();
                    RequestInfo requestInfo = RequestInfo.DEFAULT;
                    // A null path makes new File throw NullPointerException, which is also
                    // reported through the "export" error.
                    Uri uri = Uri.fromFile(new File(path));
                    ClipBuilder clipping = new ClipConfig(clipBuilder).toBuilder();
                    LocalSource localSource = uri != null ? new LocalSource(uri, null, null, streamKeys, subtitles, -9223372036854775807L) : null;
                    MediaEntry mediaEntry = new MediaEntry("", new ClipProperties(clipping), localSource, new LiveSettings(liveSettingsBuilder), EntryMetadata.DEFAULT, requestInfo);
                    // The int value of the Number returned by readMetadata is used as the source
                    // video height.
                    int height = ((Number) ExportHost.readMetadata(path, new MetadataQuery(14))).intValue();
                    // Compressed exports are scaled down to a height of 720.
                    EffectSet effects;
                    // For example, compressing a 1080-high video adds a resize to 720 with -1 for
                    // the other dimension. A video 720 high or less gets the default effects, even
                    // when compress is set.
                    if (shouldCompress && height > 720) {
                        effects = new EffectSet(AudioEffects.DEFAULT, ImmutableList.of(new ResizeSpec(-1, 720, true)));
                    } else {
                        effects = EffectSet.DEFAULT;
                    }
                    EditedItemBuilder itemBuilder = new EditedItemBuilder();
                    itemBuilder.mediaEntry = mediaEntry;
                    LocalSource source = mediaEntry.localSource;
                    itemBuilder.durationUs = source == null ? -9223372036854775807L : MediaUtils.msToUs(source.durationMs);
                    itemBuilder.frameRate = -2147483647;
                    itemBuilder.options = ImmutableList.of();
                    itemBuilder.removeAudio = removeAudio;
                    itemBuilder.effects = effects;
                    EditedItem editedItem = new EditedItem(itemBuilder);
                    TransformerBuilder transformerBuilder = new TransformerBuilder(activity);
                    // The video output is always H.264 ("video/avc"). Audio is set to AAC only
                    // when audio is kept.
                    String videoMimeType = MimeTypes.normalizeMimeType("video/avc");
                    Preconditions.checkArgument(MimeTypes.isVideo(videoMimeType), "Not a video MIME type: %s", videoMimeType);
                    transformerBuilder.videoMimeType = videoMimeType;
                    ExportListener listener = host.listener;
                    transformerBuilder.listeners.add(listener);
                    // Compression installs a CodecFactory whose encoder config carries the
                    // settings above. Otherwise keepOriginal is set on the builder.
                    if (shouldCompress) {
                        EncoderSettings settings = new EncoderSettings(2500000, 1, -1, -1, 1.0F, -1, -1, -1L, -1, -1, -1);
                        EncoderConfig config = new EncoderConfig(activity, 20);
                        config.settings = settings;
                        transformerBuilder.encoderFactory = new CodecFactory(config);
                    } else {
                        transformerBuilder.keepOriginal = true;
                    }
                    if (!removeAudio) {
                        String audioMimeType = MimeTypes.normalizeMimeType("audio/mp4a-latm");
                        Preconditions.checkArgument(MimeTypes.isAudio(audioMimeType), "Not an audio MIME type: %s", audioMimeType);
                        transformerBuilder.audioMimeType = audioMimeType;
                    }
                    // The transformer is stored before start, so a second export arriving now gets
                    // "busy". The result is not answered here; it waits in pendingResult, which
                    // cancel answers with an error.
                    Transformer started = host.transformer = transformerBuilder.build();
                    host.pendingResult = (MessageSink) result;
                    started.start(editedItem, output);
                    // timeoutTask first runs 250 ms after the export starts.
                    handler.postDelayed(timeoutTask, 250L);
                    return;
                } catch (Exception e) {
                    // Any failure during setup or start resets the transformer and pendingResult,
                    // so a later export is not refused as busy. The exception message is sent as
                    // the "export" error.
                    host.transformer = null;
                    host.pendingResult = null;
                    String message = e.getMessage();
                    ((MessageSink) result).error("export", message, null);
                    return;
                }
            default:
                i = 0;
        }

        if (i != 1) {
            ((MessageSink) result).notImplemented();
        }
    }
}
