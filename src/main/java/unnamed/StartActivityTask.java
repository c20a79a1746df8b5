/*
 * Either starts an activity or computes a provider's answer and hands it to another thread,
 * depending on kind. Kind 19 calls the provider on the thread that runs this task and wraps the
 * value or the failure as a Runnable. It posts that Runnable on the ExportHost's handler, so the
 * MessageSink is always answered there. Every other kind treats a as a Context and b as an Intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * (Context, Intent, Handler) starts the activity. (FrameProvider, ExportHost, MessageSink, 19)
 * computes the provider's answer on the calling thread and answers the sink on the host's handler.
 */
public final class StartActivityTask implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int kind;

    public StartActivityTask(Context context, Intent intent, Object handler) {
        this(context, intent, handler, 0);
    }

    public StartActivityTask(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 19: {
                FrameProvider provider = (FrameProvider) a;
                MessageSink sink = (MessageSink) c;
                Runnable answer;
                try {
                    // The provider's work runs here, not on the handler, so a slow provider holds
                    // up only the thread that runs this task.
                    answer = new ResultTask(sink, provider.call(), 1);
                } catch (Exception e) {
                    // A failure answers with the method name from provider.call and the
                    // exception's message.
                    answer = new EndCallRequestTask(sink, provider.call.method, e.getMessage(), null, 8);
                }
                ((ExportHost) b).handler.post(answer);
                return;
            }
            // The three-argument constructor sets kind 0, which lands here.
            default:
                ((Context) a).startActivity((Intent) b);
        }
    }
}
