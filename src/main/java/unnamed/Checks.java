package unnamed;

public final class Checks {
    public static void checkArgument(boolean valid) {
        if (!valid) throw new IllegalArgumentException();
    }

    public static void checkArgumentWithMessage(boolean valid, String format, Object arg) {
        if (!valid) throw new IllegalArgumentException(String.format(format, arg));
    }
}
