package common;

/**
 * Null-tolerant equality of two values.
 */
public final class Equality {
    private Equality() {
    }

    public static boolean equal(Object first, Object second) {
        return first == second || (first != null && first.equals(second));
    }
}
