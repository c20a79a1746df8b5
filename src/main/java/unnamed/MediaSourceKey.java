/*
 * Value key over a config map: copyOf copies the entries into a new HashMap and wraps it
 * unmodifiable, so later edits to the source don't reach the key. The constructor keeps its map as
 * given. Map equality makes insertion order irrelevant.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** An unmodifiable copy of a request's config, compared by value. */
public final class MediaSourceKey {
    public final Map values;

    public MediaSourceKey(Map values) {
        this.values = values;
    }

    public static MediaSourceKey copyOf(Map config) {
        return new MediaSourceKey(Collections.unmodifiableMap(new HashMap(config)));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MediaSourceKey && values.equals(((MediaSourceKey) obj).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
