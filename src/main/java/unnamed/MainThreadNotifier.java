/*
 * Reports one outcome per instance to a MessageSink by posting a task to the main-thread Handler.
 * The posted flag lets the first call among postResult, postCompletion and postMessage win; every
 * later call returns without posting.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadNotifier {
    /**
     * Created at class load from the main Looper, so posted tasks run on the main thread whatever
     * thread calls in.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    public final MessageSink callback;
    public final MethodArguments arguments;
    public boolean posted;

    public MainThreadNotifier(MessageSink messageSink, MethodArguments arguments) {
        this.callback = messageSink;
        // Null arguments are rejected at construction, not when a result is posted.
        if (arguments == null) {
            throw new NullPointerException();
        }
        this.arguments = arguments;
        MAIN_HANDLER.hasMessages(0);
    }

    // Bit 1 of the mask drops the message.
    public static void postMessageWithDefaults(MainThreadNotifier notifier, String code, String message, int mask) {
        // For example, mask 3 gives 3 & 2 = 2, so the message becomes null; details are always
        // null here.
        notifier.postMessage(code, (mask & 2) != 0 ? null : message, null);
    }

    public final void postResult(Object result) {
        if (this.posted) {
            return;
        }
        this.posted = true;
        MAIN_HANDLER.post(new ResultTask(this.callback, result, 1));
    }

    public final void postCompletion() {
        if (this.posted) {
            return;
        }
        this.posted = true;
        MAIN_HANDLER.post(new CompletionTask(this.callback, 7));
    }

    public final void postMessage(String code, String message, Object details) {
        if (this.posted) {
            return;
        }
        this.posted = true;
        MAIN_HANDLER.post(new EndCallRequestTask(this.callback, code, message, details, 8));
    }
}
