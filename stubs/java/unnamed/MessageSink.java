// Stand-in for Flutter's MethodChannel.Result: the reply to one Dart call.
package unnamed;

public interface MessageSink {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
