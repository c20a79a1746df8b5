package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Strings {
    public static boolean areEqual(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }
}
