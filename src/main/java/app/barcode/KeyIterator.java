/*
 * hasNext reads the map's size on every call instead of fixing it at the start.
 */
package app.barcode;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates a CompactHashMap's keys from its key array, first slot first.
 */
public final class KeyIterator implements Iterator {
    private final CompactHashMap map;
    private int next;

    public KeyIterator(CompactHashMap map) {
        this.map = map;
    }

    @Override
    public boolean hasNext() {
        return next < map.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Reads the map's public key array directly, in slot order.
        return map.keys[next++];
    }
}
