package app.barcode;

/**
 * Read-only key to value lookup: subclasses supply get and size; a key maps to no value when get
 * gives null.
 */
public abstract class ImmutableMap {
    public abstract Object get(Object key);

    public abstract int size();

    public boolean containsKey(Object key) {
        return get(key) != null;
    }
}
