/*
 * Immutable media request built from a MediaRequestBuilder. It copies the config, builds the
 * format and takes the string, Uri and flag fields as they are. equals and hashCode cover the same
 * twelve fields, so requests that are equal always produce the same hash. This makes the class
 * usable as a map key.
 */
package unnamed;

import android.net.Uri;

import java.util.Objects;

public final class MediaRequest {
    public final MediaSourceKey config;
    public final MediaFormatInfo format;
    public final String contentId;
    public final String label;
    public final String description;
    public final Uri uri;
    public final String tag;
    public final int flags;
    public final String extra;
    public final String subtitle;
    public final String title;
    public final String artwork;

    public MediaRequest(MediaRequestBuilder builder) {
        // config is copied through MediaSourceKey.copyOf, and format is built here, so later
        // changes to the builder do not reach this object through these two fields.
        this.config = MediaSourceKey.copyOf(builder.config);
        this.format = builder.format.build();
        this.contentId = builder.contentId;
        this.label = builder.label;
        this.description = builder.description;
        this.uri = builder.uri;
        this.tag = builder.tag;
        this.flags = builder.flags;
        this.extra = builder.extra;
        this.subtitle = builder.subtitle;
        this.title = builder.title;
        this.artwork = builder.artwork;
    }

    /**
     * Both objects must have exactly the same class, so subclass instances never compare equal.
     * config, the nullable strings and uri are compared through Objects.equals.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }
        MediaRequest that = (MediaRequest) obj;
        if (this.flags != that.flags) {
            return false;
        }
        if (!Objects.equals(this.config, that.config)) {
            return false;
        }
        // format is dereferenced directly; it is expected to be non-null because the constructor
        // always builds it.
        if (!this.format.equals(that.format)) {
            return false;
        }
        if (!Objects.equals(this.label, that.label)) {
            return false;
        }
        if (!Objects.equals(this.contentId, that.contentId)) {
            return false;
        }
        if (!Objects.equals(this.description, that.description)) {
            return false;
        }
        if (!Objects.equals(this.artwork, that.artwork)) {
            return false;
        }
        if (!Objects.equals(this.uri, that.uri)) {
            return false;
        }
        if (!Objects.equals(this.subtitle, that.subtitle)) {
            return false;
        }
        if (!Objects.equals(this.title, that.title)) {
            return false;
        }
        if (!Objects.equals(this.tag, that.tag)) {
            return false;
        }
        if (!Objects.equals(this.extra, that.extra)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // config and format are dereferenced directly, so they must be non-null when hashing.
        int result = this.config.hashCode();
        // Each step adds one field's hash to the running total and then multiplies by 31; a null
        // string or uri adds 0. For example, a running value r and a field hash h become 31*(r+h).
        result = 31 * (result + 217);
        result = 31 * (result + this.format.hashCode());
        result = 31 * (result + (this.label == null ? 0 : this.label.hashCode()));
        result = 31 * (result + (this.contentId == null ? 0 : this.contentId.hashCode()));
        result = 31 * (result + (this.description == null ? 0 : this.description.hashCode()));
        result = 31 * (result + this.flags);
        result = 31 * (result + (this.artwork == null ? 0 : this.artwork.hashCode()));
        result = 31 * (result + (this.uri == null ? 0 : this.uri.hashCode()));
        result = 31 * (result + (this.subtitle == null ? 0 : this.subtitle.hashCode()));
        result = 31 * (result + (this.title == null ? 0 : this.title.hashCode()));
        result = 31 * (result + (this.tag == null ? 0 : this.tag.hashCode()));
        // The last field, extra, is added without a final multiplication by 31.
        result = result + (this.extra == null ? 0 : this.extra.hashCode());
        return result;
    }
}
