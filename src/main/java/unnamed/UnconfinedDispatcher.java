/*
 * Runs each dispatched task inline on the caller's thread, so a task that dispatches again
 * recurses instead of queueing.
 */
package unnamed;

/** Needs no dispatch: a task handed to it anyway runs at once on the calling thread. */
public final class UnconfinedDispatcher extends AbstractDispatcher {
    @Override
    public void dispatch(ExecutionContext executionContext, Runnable runnable) {
        runnable.run();
    }
}
