/*
 * KEY is one shared anonymous instance, so lookups match it by identity.
 */
package unnamed;

/** The context element that decides where continuations run, found under KEY. */
public interface DispatchInterceptor extends ExecutionContext {
    ContextKey KEY = new ContextKey() {};
}
