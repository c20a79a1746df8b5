/*
 * Runnable that replies notImplemented on the sink; run never reads kind, so every kind gives that
 * same reply.
 */
package unnamed;

/** kind 7 answers the sink with notImplemented(). */
public final class CompletionTask implements Runnable {
    public final MessageSink sink;
    public final int kind;

    public CompletionTask(MessageSink sink, int kind) {
        this.sink = sink;
        this.kind = kind;
    }

    @Override
    public void run() {
        sink.notImplemented();
    }
}
