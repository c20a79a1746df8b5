/*
 * Immutable wrapper around one header value string.
 */
package unnamed;

/** One value of a header. */
public final class HeaderValue {
    public final String value;

    public HeaderValue(String value) {
        this.value = value;
    }
}
