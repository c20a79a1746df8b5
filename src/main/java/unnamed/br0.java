package unnamed;

import java.util.AbstractList;

/** An immutable list (AbstractList refuses every change). */
public abstract class br0 extends AbstractList<Object> {
    public static final ArrayBackedList r = new ArrayBackedList(new Object[0]);
}
