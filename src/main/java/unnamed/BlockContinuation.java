/*
 * Runs a SuspendBlock once as a resumable continuation frame, with label tracking progress: 0 runs
 * the block, 1 returns the value it is resumed with, and any later call fails.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.TypeIntrinsics;

public final class BlockContinuation extends ContinuationFrame {
    public final SuspendBlock block;
    public int label;

    public BlockContinuation(SuspendBlock suspendBlock, Continuation continuation) {
        super(continuation);
        this.block = suspendBlock;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                ErrorHelper.fail("This coroutine had already completed");
                return null;
            }
            this.label = 2;
            ResultKt.throwOnFailure(obj);
            return obj;
        }
        this.label = 1;
        // A failed incoming result is rethrown before the block starts, so the block never runs
        // after a failure.
        ResultKt.throwOnFailure(obj);
        SuspendBlock suspendBlock = this.block;
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(suspendBlock, 1);
        return suspendBlock.invoke(this);
    }
}
