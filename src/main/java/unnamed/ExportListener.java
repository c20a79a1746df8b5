/*
 * Ends an export on success or failure by clearing the host's transformer and progress callbacks,
 * then replying to the held channel result.
 */
package unnamed;

/** Answers the held export result when the Transformer finishes, on the Transformer's looper. */
public final class ExportListener {
    public final ExportHost host;

    public ExportListener(ExportHost host) {
        this.host = host;
    }

    public void onCompleted(String output) {
        finish().success(output);
    }

    public void onError(Exception e) {
        finish().error("export", e.getMessage(), null);
    }

    // Ends the export: no transformer, no progress, and hands back the held result.
    private MessageSink finish() {
        host.transformer = null;
        // Removes pending progress posts so no progress update arrives after the reply.
        host.handler.removeCallbacks(host.progressTask);
        MessageSink sink = host.pendingResult;
        // Clearing the held result leaves the host ready for the next export request.
        host.pendingResult = null;
        return sink;
    }
}
