// Stands in for media3's Transformer API (not served): its immutable list factory.
package unnamed;

public final class ItemLists {
    public static br0 of(Object... items) {
        return new ArrayBackedList(items);
    }
}
