/*
 * Runnable that drives a TransferWorker: taskType 0 starts it, and any other value runs
 * process(false).
 */
package unnamed;

import java.io.IOException;

public final class DispatchTask implements Runnable {
    public final TransferWorker owner;
    public final int taskType;

    public DispatchTask(TransferWorker transferWorker, int i) {
        this.taskType = i;
        this.owner = transferWorker;
    }

    @Override
    public final void run() {
        TransferWorker transferWorker = this.owner;
        switch (this.taskType) {
            case 0:
                transferWorker.start();
                return;
            default:
                try {
                    transferWorker.process(false);
                    return;
                } catch (Exception e) {
                    transferWorker.error = new IOException(e);
                    return;
                }
        }
    }
}
