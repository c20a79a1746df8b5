/*
 * Base for dispatchers that also act as the sole element of an execution context stored under
 * DispatchInterceptor.KEY. Subclasses supply dispatch. get and minusKey answer lookups by that
 * plain key and by an AbstractContextKey, which matches when it is this element's key or its
 * topmostKey is, and its safeCast accepts this. isDispatchNeeded is false only for
 * UnconfinedDispatcher, and limitedParallelism checks the count and then wraps this dispatcher in
 * a LimitedDispatcher.
 */
package unnamed;

public abstract class AbstractDispatcher extends ContextElementBase implements DispatchInterceptor {
    public static final AbstractContextKey DEFAULT_CONTEXT = new AbstractContextKey(DispatchInterceptor.KEY, new ContinuationKeyCast(3));

    public AbstractDispatcher() {
        super(DispatchInterceptor.KEY);
    }

    public abstract void dispatch(ExecutionContext executionContext, Runnable runnable);

    @Override
    public final DispatchInterceptor get(ContextKey key) {
        DispatchInterceptor dispatchInterceptor;
        // Throws NullPointerException for a null key before any comparison is made.
        key.getClass();
        if (!(key instanceof AbstractContextKey)) {
            return DispatchInterceptor.KEY == key ? this : null;
        }
        AbstractContextKey abstractContextKey = (AbstractContextKey) key;
        ContextKey key2 = this.key;
        // A polymorphic key that matches by key still yields null when safeCast rejects this
        // instance, so a key for a narrower dispatcher type finds nothing here.
        if ((key2 != abstractContextKey && abstractContextKey.topmostKey != key2) || (dispatchInterceptor = (DispatchInterceptor) abstractContextKey.safeCast.invoke(this)) == null) {
            return null;
        }
        return dispatchInterceptor;
    }

    public boolean isDispatchNeeded(ExecutionContext executionContext) {
        return !(this instanceof UnconfinedDispatcher);
    }

    @Override
    public final ExecutionContext minusKey(ContextKey key) {
        key.getClass();
        if (key instanceof AbstractContextKey) {
            AbstractContextKey abstractContextKey = (AbstractContextKey) key;
            ContextKey key2 = this.key;
            if ((key2 == abstractContextKey || abstractContextKey.topmostKey == key2) && ((DispatchInterceptor) abstractContextKey.safeCast.invoke(this)) != null) {
                return EmptyExecutionContext.INSTANCE;
            }
        } else if (DispatchInterceptor.KEY == key) {
            return EmptyExecutionContext.INSTANCE;
        }
        return this;
    }

    public AbstractDispatcher limitedParallelism(int i) {
        DebugChecks.checkParallelism(i);
        return new LimitedDispatcher(this, i);
    }

    @Override
    public String toString() {
        return new StringBuilder(getClass().getSimpleName()).append('@').append(DebugChecks.hexAddress(this)).toString();
    }
}
