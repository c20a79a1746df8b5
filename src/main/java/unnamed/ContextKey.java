package unnamed;

/** Names one element of an ExecutionContext. */
public interface ContextKey {
}
