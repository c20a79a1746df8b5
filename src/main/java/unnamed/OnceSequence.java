/*
 * Wraps a provider so that its iterator can be taken only once.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class OnceSequence implements ItemSequence {
    public final AtomicReference sourceRef;

    public OnceSequence(SequenceProvider sequenceProvider) {
        this.sourceRef = new AtomicReference(sequenceProvider);
    }

    @Override
    public final Iterator iterator() {
        // getAndSet(null) hands the provider to exactly one caller, even under concurrent calls;
        // every later call sees null and fails.
        ItemSequence sequence = (ItemSequence) this.sourceRef.getAndSet(null);
        if (sequence != null) {
            return sequence.iterator();
        }
        ErrorHelper.fail("This sequence can be consumed only once.");
        return null;
    }
}
