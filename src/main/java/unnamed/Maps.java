package unnamed;

import java.util.LinkedHashMap;

public final class Maps {
    public static LinkedHashMap of(PermissionState... pairs) {
        LinkedHashMap map = new LinkedHashMap(MapHelpers.mapCapacity(pairs.length));
        MapHelpers.putAll(map, pairs);
        return map;
    }
}
