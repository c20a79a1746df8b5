/*
 * Exposes its items only through a raw Iterator.
 */
package unnamed;

import java.util.Iterator;

/** Handed in: a sequence of items. */
public interface ItemSequence {
    Iterator iterator();
}
