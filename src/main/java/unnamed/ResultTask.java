/*
 * A Runnable that answers a MessageSink with success(value) when it runs. StartActivityTask posts
 * it on the host's handler, so the answer runs on that handler's thread.
 */
package unnamed;

/** kind 1 answers the sink with success(value). */
public final class ResultTask implements Runnable {
    public final MessageSink sink;
    public final Object value;
    public final int kind;

    public ResultTask(MessageSink sink, Object value, int kind) {
        this.sink = sink;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        sink.success(value);
    }
}
