// Stand-in for Flutter's argument access on a method call.
package unnamed;

public interface MethodArguments {
    Object get(String key);
}
