/*
 * Coroutine continuation for getKeys. When resumed, it stores the resumed value in result, flags
 * label and calls registrar.getKeys again, passing itself, so that suspended call can carry on
 * with its saved state.
 */
package unnamed;

import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApiRegistrar;

import kotlin.coroutines.Continuation;

public final class GetKeysContinuation extends SuspendingContinuation {

    public final SharedPreferencesAsyncApiRegistrar registrar;

    public int label;

    public Object result;

    public ContinuationState state;

    public GetKeysContinuation(SharedPreferencesAsyncApiRegistrar registrar, Continuation continuation) {
        super(continuation);
        this.registrar = registrar;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so the lower bits of label are left
        // as they were.
        this.label |= Integer.MIN_VALUE;
        return this.registrar.getKeys(null, this);
    }
}
