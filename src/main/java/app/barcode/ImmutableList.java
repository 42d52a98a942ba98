package app.barcode;

import java.util.AbstractList;
import java.util.Collections;

/**
 * Read-only list: subclasses supply get and size, and every mutating call throws
 * UnsupportedOperationException.
 */
public abstract class ImmutableList extends AbstractList {
    /** A cursor over no elements. */
    public static final ListCursor EMPTY_CURSOR = new ListCursor(Collections.emptyList(), 0);
}
