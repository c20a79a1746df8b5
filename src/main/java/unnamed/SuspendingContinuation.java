/*
 * Base for suspend-function state machines; it passes the caller's completion to Kotlin's
 * ContinuationImpl.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class SuspendingContinuation extends ContinuationImpl {
    public SuspendingContinuation(Continuation completion) {
        super(completion);
    }
}
