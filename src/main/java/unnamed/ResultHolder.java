/*
 * Lets threads share one completion value through an atomic reference, which starts out null.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultHolder {
    public final AtomicReference completion = new AtomicReference();
}
