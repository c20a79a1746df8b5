/*
 * Fetches a value by key, given a continuation to suspend with.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/** Handed in: a suspending value source. */
public interface ValueHolder {
    Object fetch(Object key, Continuation continuation);
}
