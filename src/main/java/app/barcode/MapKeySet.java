/*
 * Key set view backed by a CompactHashMap: size, contains and clear forward to the map, and
 * removing a key removes its whole mapping. Iteration and removal use the map's delegate Map when
 * one exists, and otherwise work on its own storage.
 */
package app.barcode;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class MapKeySet extends AbstractSet {
    public final CompactHashMap backing;

    public MapKeySet(CompactHashMap compactHashMap) {
        this.backing = compactHashMap;
    }

    @Override
    public final void clear() {
        this.backing.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.backing.containsKey(obj);
    }

    @Override
    public final Iterator iterator() {
        CompactHashMap compactHashMap = this.backing;
        Map delegate = compactHashMap.delegate();
        if (delegate != null) {
            return delegate.keySet().iterator();
        }
        // KeyIterator walks the map's own storage when there is no delegate.
        return new KeyIterator(compactHashMap);
    }

    @Override
    public final boolean remove(Object obj) {
        CompactHashMap compactHashMap = this.backing;
        Map delegate = compactHashMap.delegate();
        if (delegate != null) {
            return delegate.keySet().remove(obj);
        }
        // Removes the key from the map if a lookup found it.
        if (compactHashMap.lookup(obj) != CompactHashMap.ABSENT) {
            compactHashMap.remove(obj);
            return true;
        }
        // Returns false for a key the map does not hold, as the Set contract requires.
        return false;
    }

    @Override
    public final int size() {
        return this.backing.size();
    }
}
