package app.barcode;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Map kept in two parallel arrays, keys and values, in insertion order; removing an entry moves
 * the last one into its slot. It keeps no delegate map: delegate() gives null, so its views read
 * the arrays.
 */
public final class CompactHashMap extends AbstractMap {
    /** What lookup gives for a key the map does not hold. */
    public static final Object ABSENT = new Object();

    public Object[] keys = new Object[4];
    public Object[] values = new Object[4];
    private int size;

    /** The map that took over from the arrays, if any; this map has none. */
    public Map delegate() {
        return null;
    }

    /** The slot of key, or -1 when the map does not hold it. */
    public int indexOf(Object key) {
        for (int index = 0; index < size; index++) {
            if (common.Equality.equal(keys[index], key)) {
                return index;
            }
        }
        return -1;
    }

    /** The value held for key, or ABSENT when the map does not hold it. */
    public Object lookup(Object key) {
        int index = indexOf(key);
        return index == -1 ? ABSENT : values[index];
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public boolean containsKey(Object key) {
        return indexOf(key) != -1;
    }

    @Override
    public Object get(Object key) {
        int index = indexOf(key);
        return index == -1 ? null : values[index];
    }

    @Override
    public Object put(Object key, Object value) {
        int index = indexOf(key);
        if (index != -1) {
            Object old = values[index];
            values[index] = value;
            return old;
        }
        if (size == keys.length) {
            keys = Arrays.copyOf(keys, size * 2);
            values = Arrays.copyOf(values, size * 2);
        }
        keys[size] = key;
        values[size] = value;
        size++;
        return null;
    }

    @Override
    public Object remove(Object key) {
        int index = indexOf(key);
        if (index == -1) {
            return null;
        }
        Object old = values[index];
        size--;
        keys[index] = keys[size];
        values[index] = values[size];
        keys[size] = null;
        values[size] = null;
        return old;
    }

    @Override
    public void clear() {
        Arrays.fill(keys, 0, size, null);
        Arrays.fill(values, 0, size, null);
        size = 0;
    }

    @Override
    public Set keySet() {
        return new MapKeySet(this);
    }

    @Override
    public Set entrySet() {
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                return new Iterator() {
                    private int next;

                    @Override
                    public boolean hasNext() {
                        return next < size;
                    }

                    @Override
                    public Object next() {
                        if (!hasNext()) {
                            throw new NoSuchElementException();
                        }
                        return new MapEntry(CompactHashMap.this, next++);
                    }
                };
            }

            @Override
            public int size() {
                return size;
            }
        };
    }
}
