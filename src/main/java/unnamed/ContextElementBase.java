/*
 * Base for context elements that remember the key they are stored under.
 */
package unnamed;

public abstract class ContextElementBase implements ExecutionContext {
    public final ContextKey key;

    public ContextElementBase(ContextKey key) {
        this.key = key;
    }
}
