package app.barcode;

import java.util.List;

/**
 * Read-only list iterator over a list's elements by index.
 */
public final class ListCursor extends IndexedListIterator {
    private final List list;

    public ListCursor(List list, int position) {
        super(list.size(), position);
        this.list = list;
    }

    @Override
    public Object elementAt(int index) {
        return list.get(index);
    }
}
