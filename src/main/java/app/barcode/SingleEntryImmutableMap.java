/*
 * Immutable map with one mapping, stored with the key at entries[0] and the value at entries[1].
 */
package app.barcode;

public final class SingleEntryImmutableMap extends ImmutableMap {
    public final transient Object[] entries;

    public SingleEntryImmutableMap(Object[] entries) {
        this.entries = entries;
    }

    @Override
    public final Object get(Object key) {
        // A null key never matches, and a key that does not match also returns null.
        if (key != null) {
            Object[] entries = this.entries;
            Object storedKey = entries[0];
            // getClass makes a null stored key fail with a NullPointerException.
            storedKey.getClass();
            if (storedKey.equals(key)) {
                Object value = entries[1];
                // getClass makes a null stored value fail with a NullPointerException.
                value.getClass();
                key = value;
                return key != null ? key : null;
            }
        }
        key = null;
        if (key != null) {
            return key;
        }
        return null;
    }

    @Override
    public final int size() {
        return 1;
    }
}
