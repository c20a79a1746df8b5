package unnamed;

import java.util.Map;

public final class MapHelpers {
    // Capacity that holds the expected size without rehashing at the default load factor.
    public static int mapCapacity(int expectedSize) {
        return expectedSize < 3 ? expectedSize + 1 : (int) (expectedSize / 0.75f + 1.0f);
    }

    public static void putAll(Map map, PermissionState[] pairs) {
        for (PermissionState pair : pairs) map.put(pair.documentId, pair.path);
    }
}
