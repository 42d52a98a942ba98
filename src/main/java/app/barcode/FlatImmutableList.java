/*
 * Read-only list view over a shared array, in which the list's elements sit in every second slot
 * starting at an offset.
 */
package app.barcode;

import checks.Checks;

public final class FlatImmutableList extends ImmutableList {
    public final transient Object[] elements;
    public final transient int offset;
    public final transient int length;

    public FlatImmutableList(int offset, int length, Object[] elements) {
        this.elements = elements;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object get(int index) {
        // The bounds check uses the logical length, not the array size.
        Checks.checkElementIndex(index, this.length);
        // Element i lives at offset + 2*i; with offset 1, index 2 reads slot 5.
        int pairIndex = (index * 2) + this.offset;
        Object[] array = this.elements;
        Object element = array[pairIndex];
        // Forces a NullPointerException if the slot holds null.
        element.getClass();
        return element;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
