// Stands in for media3's Transformer API (not served): the transformer, which here "exports" by copying the source file.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;

public final class Transformer {
    /** The looper of the thread that built it; listeners are called on it. */
    public final Looper looper = Looper.myLooper();
    public final Handler handler = new Handler(looper);
    public final ArrayList<ExportListener> listeners;
    public Exporter exporter;
    public Encoder encoder;

    public Transformer(ArrayList<ExportListener> listeners) {
        this.listeners = listeners;
    }

    // Starts the export of the item's source file to output.
    public void start(EditedItem item, String output) {
        // No check for an export already running is made here, unlike media3, which throws
        // IllegalStateException.
        encoder = new Encoder();
        exporter = new Exporter(this, new File(item.mediaEntry.localSource.uri.getPath()), output);
        exporter.start();
    }

    // Progress state: 2 (available, percent in progress.progress) while exporting, 0 when not started.
    public int getProgress(ProgressHolder progress) {
        // Only 0 or 2 comes back here, while media3 can also report progress as waiting or
        // unavailable.
        if (exporter == null) return 0;
        progress.progress = exporter.percent;
        return 2;
    }

    // Whether an export was started and not released.
    public boolean isStarted() {
        return encoder != null;
    }

    // Releases the export.
    public void release() {
        encoder = null;
    }

    // On the looper: reports the exporter's end unless it was cancelled meanwhile.
    void finish(Exporter finished, Exception error) {
        if (exporter != finished) return;
        exporter = null;
        encoder = null;
        for (ExportListener listener : listeners) {
            if (error == null) listener.onCompleted(finished.output);
            else listener.onError(error);
        }
    }
}
