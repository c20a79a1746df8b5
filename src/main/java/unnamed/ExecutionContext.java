package unnamed;

/**
 * Looks up elements by key, or gives a context lacking the given key.
 */
public interface ExecutionContext {
    Object get(ContextKey key);

    ExecutionContext minusKey(ContextKey key);
}
