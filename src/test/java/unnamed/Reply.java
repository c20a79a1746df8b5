/*
 * Records the answer a native handler gives to one simulated Dart call, so tests can read the
 * value or the error code and message. done tells a polling test when to stop, and count shows
 * whether a call was answered more than once.
 */
package unnamed;

import java.util.HashMap;

/** The Dart side's reply object, as the host passes it: both a ResultListener and a MessageSink. */
public class Reply implements ResultListener, MessageSink {
    public Object value;
    public String code, message;
    public boolean done;
    public int count;

    /** The Dart side calls `method` on the channel with named arguments (key, value, ...). */
    public static Reply call(ActiveCall channel, String method, Object... keyValues) {
        HashMap<Object, Object> arguments = new HashMap<>();
        // Arguments come in pairs, and an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) arguments.put(keyValues[i], keyValues[i + 1]);
        Reply reply = new Reply();
        channel.handler.onMethodCall(new MethodInvocation(method, arguments), reply);
        return reply;
    }

    public void onResult(Payload payload, int requestCode) {}

    public void success(Object result) { value = result; done = true; count++; }

    public void error(String code, String message, Object details) { this.code = code; this.message = message; done = true; count++; }

    /**
     * Counted as an error with code "notImplemented".
     */
    public void notImplemented() { error("notImplemented", null, null); }
}
