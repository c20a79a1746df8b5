/*
 * Coroutine continuation for ValueHolder.fetch. On resume it records the value in result, sets the
 * sign bit of label and re-enters owner.fetch with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class GetValueContinuation extends SuspendingContinuation {

    public final ValueHolder owner;

    public Object result;

    public int label;

    public GetValueContinuation(ValueHolder valueHolder, Continuation continuation) {
        super(continuation);
        this.owner = valueHolder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting only the sign bit leaves the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetch(null, this);
    }
}
