// Stand-in for Flutter's MethodCall: a method name and its arguments (a Map for named arguments).
package unnamed;

import java.util.Map;

public final class MethodInvocation implements MethodArguments {
    public final String method;
    public final Object arguments;

    public MethodInvocation(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public Object argument(String key) {
        // A JSONObject argument throws here, while Flutter's MethodCall reads it.
        return arguments == null ? null : ((Map) arguments).get(key);
    }

    @Override
    public Object get(String key) {
        return argument(key);
    }
}
