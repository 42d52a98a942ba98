package checks;

/**
 * Messages for the index checks of Checks and the iterators.
 */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    /**
     * Tells why position is not a position (0 to size) in a collection of the given size.
     */
    public static String badPositionIndex(int position, int size, String description) {
        if (position < 0) {
            return String.format("%s (%s) must not be negative", description, position);
        }
        if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        }
        return String.format("%s (%s) must not be greater than size (%s)", description, position, size);
    }

    /**
     * Tells why index is not an element index (0 to size - 1) in a collection of the given size.
     */
    public static String badElementIndex(int index, int size, String description) {
        if (index < 0) {
            return String.format("%s (%s) must not be negative", description, index);
        }
        if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        }
        return String.format("%s (%s) must be less than size (%s)", description, index, size);
    }
}
