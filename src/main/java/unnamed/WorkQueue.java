/*
 * A double-ended queue seeded with the given items in their iteration order; ArrayDeque rejects
 * null items.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Collection;

public final class WorkQueue extends ArrayDeque<Object> {
    public WorkQueue(Collection<?> items) {
        super(items);
    }
}
