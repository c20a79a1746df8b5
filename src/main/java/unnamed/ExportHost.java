/*
 * Holds the video export state shared by the listener and the progress task: the active
 * Transformer, the pending channel reply, a main-looper Handler and a thread pool. The listener
 * and TimeoutTask are built with this host, so they read and clear these fields directly.
 */
package unnamed;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.bravilin.emschat.MainActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The video channel's state: the running export, its held result and its progress task. */
public final class ExportHost {
    public final MainActivity activity;
    public final ActiveCall channel;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Cached pool: threads are created on demand and reused, with no upper bound on their number.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public Transformer transformer;
    public MessageSink pendingResult;
    public final ExportListener listener = new ExportListener(this);
    public final TimeoutTask progressTask = new TimeoutTask(this);

    public ExportHost(MainActivity activity, ActiveCall channel) {
        this.activity = activity;
        this.channel = channel;
    }

    public static Object readMetadata(String path, MetadataQuery query) throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return query.read(retriever);
        } finally {
            // Released in finally, so the native retriever is freed even when setDataSource or the
            // query throws.
            retriever.release();
        }
    }
}
