/*
 * Runnable that forwards a call event to the ActiveCall channel; kind selects the action, and any
 * kind other than 12 does nothing.
 */
package unnamed;

/** kind 12 sends `method` to the Dart side on the channel. */
public final class CallEventRunnable implements Runnable {
    public final int kind;
    public final ActiveCall call;
    public final String method;

    public CallEventRunnable(int kind, ActiveCall call, String method) {
        this.kind = kind;
        this.call = call;
        this.method = method;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12:
                // Passes null arguments, so only the method name reaches the receiver.
                call.invokeMethod(method, null);
                return;
        }
    }
}
