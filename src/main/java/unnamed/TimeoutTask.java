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
        k8 progress = new k8(0);
        if (transformer.c(progress) == 2) host.channel.invokeMethod("onProgress", progress.a);
        host.handler.postDelayed(this, 250L);
    }
}
