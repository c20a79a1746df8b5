package unnamed;

/**
 * Concatenates prefix, the value's string form and suffix; a null value prints as "null".
 */
public final class Formats {
    public static String format(Object value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
