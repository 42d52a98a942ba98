/*
 * Base list iterator that rejects every change: add, remove and set each throw
 * UnsupportedOperationException, so subclasses supply only navigation.
 */
package app.barcode;

import java.util.Iterator;
import java.util.ListIterator;

public abstract class UnmodifiableListIterator implements ListIterator, Iterator {
    /**
     * Shared helper that remove calls to throw.
     */
    @Deprecated
    public final void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void remove() {
        throwUnsupported();
        // unreachable: throwUnsupported() always throws
        throw null;
    }

    @Override
    @Deprecated
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
