/*
 * Holds header names mapped to lists of HeaderValue and lazily joins them into one comma-separated
 * string per name. getHeaders builds the joined map once through generateHeaders and caches an
 * unmodifiable copy of it. equals, hashCode and toString depend only on the source headers, never
 * on the cache.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LazyHeaders implements HeaderProvider {
    public final Map headers;
    /**
     * The field is volatile so the double-checked locking in getHeaders publishes a fully built
     * map to other threads.
     */
    public volatile Map combinedHeaders;

    public LazyHeaders(Map map) {
        // unmodifiableMap is a read-only view, so later changes to the caller's map still show
        // through here, but not in a cache that has already been built.
        this.headers = Collections.unmodifiableMap(map);
    }

    // Builds the combined headers once and caches them.
    @Override
    public final Map getHeaders() {
        if (this.combinedHeaders == null) {
            synchronized (this) {
                if (this.combinedHeaders == null) {
                    this.combinedHeaders = Collections.unmodifiableMap(this.generateHeaders());
                }
            }
        }
        return this.combinedHeaders;
    }

    /**
     * Non-empty values are joined in list order with commas; for example, ["a", "b"] becomes
     * "a,b". A name whose joined value is empty, such as an empty list or all-empty values, is
     * left out of the result entirely.
     */
    public final HashMap generateHeaders() {
        HashMap finalHeaders = new HashMap();
        Set entries = this.headers.entrySet();
        Iterator iterator = entries.iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            List headerValues = (List)entry.getValue();
            StringBuilder expandedValue = new StringBuilder();
            int i = 0;

            for(int size = headerValues.size(); i < size; ++i) {
                String value = ((HeaderValue)headerValues.get(i)).value;
                if (!TextUtils.isEmpty(value)) {
                    expandedValue.append(value);
                    if (i != headerValues.size() - 1) {
                        expandedValue.append(',');
                    }
                }
            }

            String finalValue = expandedValue.toString();
            if (!TextUtils.isEmpty(finalValue)) {
                finalHeaders.put(entry.getKey(), finalValue);
            }
        }

        return finalHeaders;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof LazyHeaders)) {
            return false;
        } else {
            LazyHeaders that = (LazyHeaders)obj;
            // Only the source map is compared, so two instances are equal whether or not either
            // one has built its cache.
            return this.headers.equals(that.headers);
        }
    }

    @Override
    public final int hashCode() {
        return this.headers.hashCode();
    }

    @Override
    public final String toString() {
        return "LazyHeaders{headers=" + this.headers + "}";
    }
}
