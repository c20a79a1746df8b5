/*
 * Caps concurrency by queueing tasks and running at most parallelism worker loops on the wrapped
 * dispatcher. dispatch enqueues first, then tries to start a worker; a worker slot is reserved by
 * compare-and-set before dispatching, so concurrent callers can't exceed the limit.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/** Runs its tasks on the wrapped dispatcher, at most parallelism of them at once. */
public final class LimitedDispatcher extends AbstractDispatcher {
    public final AbstractDispatcher dispatcher;
    public final int parallelism;
    public final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
    public final AtomicInteger workers = new AtomicInteger();

    public LimitedDispatcher(AbstractDispatcher dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
    }

    @Override
    public void dispatch(ExecutionContext executionContext, Runnable runnable) {
        queue.add(runnable);
        startWorker(executionContext);
    }

    // Each worker drains the queue; one that stops re-checks it so no task is left behind.
    void startWorker(ExecutionContext executionContext) {
        // Retries only while under the limit; if every slot is taken, the task waits in the queue
        // for a running worker.
        for (int n; (n = workers.get()) < parallelism; ) {
            if (workers.compareAndSet(n, n + 1)) {
                dispatcher.dispatch(executionContext, () -> {
                    try {
                        // Example: parallelism 2 and five queued tasks give at most two workers,
                        // each polling until the queue is empty.
                        for (Runnable task; (task = queue.poll()) != null; ) task.run();
                    } finally {
                        // The slot is freed before the emptiness check, so a task added as this
                        // worker quits still finds a slot to start one.
                        workers.decrementAndGet();
                        if (!queue.isEmpty()) startWorker(executionContext);
                    }
                });
                return;
            }
        }
    }
}
