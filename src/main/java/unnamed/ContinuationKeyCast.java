/*
 * Cast function for AbstractContextKey's safeCast; invoke never reads kind and returns its
 * argument only when it is an AbstractDispatcher.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ContinuationKeyCast implements Function1 {
    public final int kind;

    public ContinuationKeyCast(int kind) {
        this.kind = kind;
    }

    // kind 3 (the only one used): the element if it is an AbstractDispatcher, else null.
    @Override
    public Object invoke(Object element) {
        return element instanceof AbstractDispatcher ? element : null;
    }
}
