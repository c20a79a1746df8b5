/*
 * Value type around a MIME type: equals and hashCode use Objects helpers, so two null types are
 * equal and hash alike.
 */
package unnamed;

import java.util.Objects;

/** A media format description, compared by value. */
public final class MediaFormatInfo {
    /**
     * DEFAULT has a null MIME type, so it equals any other info without a type.
     */
    public static final MediaFormatInfo DEFAULT = new MediaFormatInfo(null);

    public final String mimeType;

    public MediaFormatInfo(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MediaFormatInfo && Objects.equals(mimeType, ((MediaFormatInfo) obj).mimeType);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mimeType);
    }
}
