package app.barcode;

import java.util.AbstractList;

/**
 * Read-only list: subclasses supply get and size, and every mutating call throws
 * UnsupportedOperationException.
 */
public abstract class ImmutableList extends AbstractList {
}
