/*
 * Base for suspending lambdas; it passes arity and completion straight to Kotlin's SuspendLambda.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class SuspendLambdaFrame extends SuspendLambda {
    public SuspendLambdaFrame(int arity, Continuation completion) {
        super(arity, completion);
    }
}
