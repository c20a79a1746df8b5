/*
 * Ticks on the host's handler. Progress reaches the channel only when getProgress returns 2, yet
 * the task reposts itself after every tick while a transformer exists. Once host.transformer is
 * null, the tick returns without reposting, which ends the loop.
 */
package unnamed;

/** Sends the running export's progress as "onProgress" every 250 ms. */
public final class TimeoutTask implements Runnable {
    public final ExportHost host;

    public TimeoutTask(ExportHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        Transformer transformer = host.transformer;
        if (transformer == null) return;
        ProgressHolder progress = new ProgressHolder(0);
        if (transformer.getProgress(progress) == 2) host.channel.invokeMethod("onProgress", progress.progress);
        host.handler.postDelayed(this, 250L);
    }
}
