package unnamed;

/** The context element that decides where continuations run (key CueSupportChecker.KEY). */
public interface DispatchInterceptor extends ExecutionContext {
}
