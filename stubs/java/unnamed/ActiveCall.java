// Stand-in for a Flutter method channel: `handler` is the native side, `dart` the Dart side's handler (the host's).
package unnamed;

public final class ActiveCall {
    public final String name;
    public MethodHandler handler;
    public MethodHandler dart;

    public ActiveCall(BaseActivity activity, String name) {
        this.name = name;
        activity.channels.put(name, this);
    }

    public void setMethodCallHandler(MethodHandler handler) {
        this.handler = handler;
    }

    // Native to Dart; events expect no reply.
    public void invokeMethod(String method, Object arguments) {
        // Runs the Dart handler synchronously on the caller's thread, whereas Flutter's
        // MethodChannel sends the message to Dart asynchronously.
        if (dart != null) dart.onMethodCall(new MethodInvocation(method, arguments), null);
    }
}
