package unnamed;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class Lists {
    public static Object last(List list) {
        return CollectionsKt.last(list);
    }

    public static List take(int n, Iterable items) {
        return CollectionsKt.take(items, n);
    }

    public static Set toSet(Iterable items) {
        return CollectionsKt.toSet(items);
    }
}
