/*
 * Map entry view into a CompactHashMap that remembers its key and the slot index where that key
 * was last seen. Keys can move between slots, so each read or write first revalidates the index
 * and looks the key up again when the slot no longer holds it. When the map has a delegate Map,
 * calls go straight to the delegate instead.
 */
package app.barcode;

import java.util.Map;

import common.Equality;

public final class MapEntry extends BaseEntry {
    public final CompactHashMap map;
    public final Object key;
    public int index;

    /**
     * The key is captured at construction, so the entry keeps naming that key even if its slot is
     * reused later.
     */
    public MapEntry(CompactHashMap compactHashMap, int index) {
        Object[] keys = compactHashMap.keys;
        keys.getClass();
        this.key = keys[index];
        this.map = compactHashMap;
        this.index = index;
    }

    public final void refreshEntry() {
        int currentIndex = this.index;
        Object entryKey = this.key;
        CompactHashMap compactHashMap = this.map;
        // Fast path: the cached index is in range and its slot still holds the key, so no lookup
        // is needed.
        if (currentIndex != -1 && currentIndex < compactHashMap.size()) {
            int storedIndex = this.index;
            Object[] keys = compactHashMap.keys;
            keys.getClass();
            if (Equality.equal(entryKey, keys[storedIndex])) {
                return;
            }
        }
        Object absent = CompactHashMap.ABSENT;
        // Otherwise the key is found again; -1 means it is no longer in the map.
        this.index = compactHashMap.indexOf(entryKey);
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        CompactHashMap compactHashMap = this.map;
        Map delegate = compactHashMap.delegate();
        if (delegate != null) {
            return delegate.get(this.key);
        }
        refreshEntry();
        int currentIndex = this.index;
        if (currentIndex == -1) {
            // A key that has been removed reads as null instead of failing.
            return null;
        }
        Object[] values = compactHashMap.values;
        values.getClass();
        return values[currentIndex];
    }

    @Override
    public final Object setValue(Object newValue) {
        CompactHashMap compactHashMap = this.map;
        Map delegate = compactHashMap.delegate();
        Object entryKey = this.key;
        if (delegate != null) {
            return delegate.put(entryKey, newValue);
        }
        refreshEntry();
        int currentIndex = this.index;
        if (currentIndex == -1) {
            // Setting a value on a removed key puts the key back into the map and returns null as
            // the old value.
            compactHashMap.put(entryKey, newValue);
            return null;
        }
        Object[] values = compactHashMap.values;
        values.getClass();
        // The old value is read before the slot is overwritten, so it can be returned.
        Object oldValue = values[currentIndex];
        int storedIndex = this.index;
        Object[] targetValues = compactHashMap.values;
        targetValues.getClass();
        targetValues[storedIndex] = newValue;
        return oldValue;
    }
}
