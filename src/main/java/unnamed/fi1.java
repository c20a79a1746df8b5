package unnamed;

/** An event priority, stored as its ordinal. */
public enum fi1 {
    DEFAULT, VERY_LOW, HIGHEST;

    public static fi1 b(int value) {
        return values()[value];
    }
}
