/*
 * Gives subclass entries the equality, hash and text of Map.Entry, so one equals any other
 * Map.Entry holding equal key and value.
 */
package app.barcode;

import java.util.Map;
import java.util.Objects;

/**
 * Map entry whose equality and hash follow Map.Entry's contract; subclasses supply key and value.
 */
public abstract class BaseEntry implements Map.Entry {
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry other = (Map.Entry) obj;
        return Objects.equals(getKey(), other.getKey()) && Objects.equals(getValue(), other.getValue());
    }

    @Override
    public int hashCode() {
        Object key = getKey();
        Object value = getValue();
        // XOR of the two hashes, with null counting as 0: key Integer 1 with value Integer 1
        // hashes to 1 ^ 1 = 0.
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}
