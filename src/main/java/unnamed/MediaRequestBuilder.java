/*
 * Mutable bag of fields for building a media request, with a nested builder for its format.
 */
package unnamed;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public final class MediaRequestBuilder {
    /**
     * A raw, reassignable HashMap; MediaSourceKey.copyOf snapshots it, so later edits don't change
     * the key.
     */
    public Map config = new HashMap();
    public final FormatBuilder format = new FormatBuilder();
    public String contentId;
    public String label;
    public String description;
    public Uri uri;
    public String tag;
    public int flags;
    public String extra;
    public String subtitle;
    public String title;
    public String artwork;

    public static final class FormatBuilder {
        public String mimeType;

        /**
         * Each build makes a new MediaFormatInfo, equal to any other with the same MIME type.
         */
        public MediaFormatInfo build() {
            return new MediaFormatInfo(mimeType);
        }
    }
}
