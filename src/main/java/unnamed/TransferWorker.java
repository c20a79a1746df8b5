/*
 * Subclasses supply start and process. process may throw any exception, and error can hold an
 * IOException from a failed run.
 */
package unnamed;

import java.io.IOException;

/** Handed in: a worker DispatchTask starts or runs; a failed run is kept in error. */
public abstract class TransferWorker {
    public IOException error;

    public abstract void start();

    public abstract void process(boolean flag) throws Exception;
}
