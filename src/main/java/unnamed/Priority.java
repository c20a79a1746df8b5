/*
 * Stored as ordinals, so reordering constants changes what saved values mean; out-of-range values
 * throw.
 */
package unnamed;

/** An event priority, stored as its ordinal. */
public enum Priority {
    DEFAULT, VERY_LOW, HIGHEST;

    public static Priority fromOrdinal(int value) {
        return values()[value];
    }
}
