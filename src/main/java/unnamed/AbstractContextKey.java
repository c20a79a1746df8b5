/*
 * Pairs a cast function with a root key; a key built on another AbstractContextKey takes that
 * key's topmostKey, so every derived key points straight at a non-derived base.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/** A key for a subtype of its base key's element: safeCast answers the element or null. */
public final class AbstractContextKey implements ContextKey {
    public final ContextKey topmostKey;
    public final Function1 safeCast;

    public AbstractContextKey(ContextKey baseKey, Function1 safeCast) {
        this.safeCast = safeCast;
        this.topmostKey = baseKey instanceof AbstractContextKey ? ((AbstractContextKey) baseKey).topmostKey : baseKey;
    }
}
