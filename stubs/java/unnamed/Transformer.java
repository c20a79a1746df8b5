// Stands in for media3's Transformer API (not served): the transformer, which here "exports" by copying the source file.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;

public final class Transformer {
    /** The looper of the thread that built it; listeners are called on it. */
    public final Looper m = Looper.myLooper();
    public final Handler handler = new Handler(m);
    public final ArrayList<ExportListener> listeners;
    public Exporter t;
    public Encoder z;

    public Transformer(ArrayList<ExportListener> listeners) {
        this.listeners = listeners;
    }

    // Starts the export of the item's source file to output.
    public void h(EditedItem item, String output) {
        z = new Encoder();
        t = new Exporter(this, new File(item.mediaEntry.localSource.uri.getPath()), output);
        t.start();
    }

    // Progress state: 2 (available, percent in progress.a) while exporting, 0 when not started.
    public int c(k8 progress) {
        if (t == null) return 0;
        progress.a = t.percent;
        return 2;
    }

    // Whether an export was started and not released.
    public boolean a() {
        return z != null;
    }

    // Releases the export.
    public void e() {
        z = null;
    }

    // On the looper: reports the exporter's end unless it was cancelled meanwhile.
    void finish(Exporter exporter, Exception error) {
        if (t != exporter) return;
        t = null;
        z = null;
        for (ExportListener listener : listeners) {
            if (error == null) listener.onCompleted(exporter.output);
            else listener.onError(error);
        }
    }
}
