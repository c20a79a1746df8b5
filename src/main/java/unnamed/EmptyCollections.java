package unnamed;

import java.util.Collections;
import java.util.Map;

public final class EmptyCollections {
    public static final Map EMPTY_MAP = Collections.emptyMap();
}
