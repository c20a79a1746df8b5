// Stand-in for Flutter's argument access on a method call.
package unnamed;

public interface ResultListener2 {
    Object get(String key);
}
