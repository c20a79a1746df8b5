// Stand-in for Flutter's MethodCallHandler.
package unnamed;

public interface MethodHandler {
    void onMethodCall(MethodInvocation call, ResultListener result);
}
