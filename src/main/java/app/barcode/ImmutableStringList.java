package app.barcode;

/**
 * Read-only list of the first length elements of an array, such as the language tags
 * LocaleConfigTask gathers.
 */
public final class ImmutableStringList extends ImmutableList {
    public static final ImmutableStringList EMPTY = new ImmutableStringList(0, new Object[0]);
    private final int length;
    private final Object[] elements;

    public ImmutableStringList(int length, Object[] elements) {
        this.length = length;
        this.elements = elements;
    }

    @Override
    public Object get(int index) {
        checks.Checks.checkElementIndex(index, length);
        return elements[index];
    }

    @Override
    public int size() {
        return length;
    }
}
