package checks;

/**
 * Argument checks for index-based collections.
 */
public final class Checks {
    private Checks() {
    }

    /**
     * Returns index when it names an element of a collection of the given size (0 to size - 1);
     * else throws IndexOutOfBoundsException.
     */
    public static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(ErrorMessages.badElementIndex(index, size, "index"));
        }
        return index;
    }
}
