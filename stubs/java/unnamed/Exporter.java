// Stands in for media3's Transformer API (not served): the running export, a worker thread that copies the source to the output.
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Exporter extends Thread {
    public final Transformer transformer;
    public final File source;
    public final String output;
    public volatile int percent;
    public volatile boolean cancelled;

    public Exporter(Transformer transformer, File source, String output) {
        this.transformer = transformer;
        this.source = source;
        this.output = output;
    }

    @Override
    public void run() {
        Exception error = null;
        // This stub copies the source's bytes unchanged, whereas media3's Transformer decodes,
        // applies effects and re-encodes.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(output)) {
            long total = source.length();
            long done = 0;
            byte[] buffer = new byte[65536];
            for (int n; !cancelled && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                percent = (int) (done * 100 / total);
            }
        } catch (IOException e) {
            error = e;
        }
        Exception failure = error;
        if (!cancelled) transformer.handler.post(() -> transformer.finish(this, failure));
    }

    public void cancel() {
        cancelled = true;
    }
}
