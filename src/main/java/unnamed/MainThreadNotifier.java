package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadNotifier {
    /**
     * One handler on the main looper is shared by all instances, so every task runs on the UI
     * thread.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    public final MessageSink callback;
    public final ResultListener2 listener;
    public boolean posted;

    public MainThreadNotifier(MessageSink messageSink, ResultListener2 resultListener2) {
        this.callback = messageSink;
        // A null listener is rejected at construction, not when a result is posted.
        if (resultListener2 == null) {
            throw new NullPointerException();
        }
        this.listener = resultListener2;
        MAIN_HANDLER.hasMessages(0);
    }

    // Bit 1 of the mask drops the second string argument.
    public static void postMessageWithDefaults(MainThreadNotifier notifier, String str, String str2, int i) {
        notifier.postMessage(str, (i & 2) != 0 ? null : str2, null);
    }

    /**
     * posted is set before posting, so only the first of postResult, postCompletion or postMessage
     * ever reaches the handler; later calls return silently.
     */
    public final void postResult(Object obj) {
        if (this.posted) {
            return;
        }
        this.posted = true;
        MAIN_HANDLER.post(new ResultTask(this.callback, obj, 1));
    }

    public final void postCompletion() {
        if (this.posted) {
            return;
        }
        this.posted = true;
        MAIN_HANDLER.post(new CompletionTask(this.callback, 7));
    }

    public final void postMessage(String str, String str2, Object obj) {
        if (this.posted) {
            return;
        }
        this.posted = true;
        MAIN_HANDLER.post(new EndCallRequestTask(this.callback, str, str2, obj, 8));
    }
}
