package unnamed;

public final class Messages {
    public static String concat(Object value, String prefix) {
        return prefix + value;
    }
}
