/*
 * Lookups find constants by ordinal instead of scanning the list. When serialized, the list is
 * swapped for a SerializedEnumEntries, which stores only the enum class and rebuilds the list from
 * that class's constants on reading.
 */
package app.enums;


import java.io.Serializable;

// Read-only list over an enum's constants, where each constant sits at its ordinal.
public final class EnumEntriesList<T extends Enum<T>> extends java.util.AbstractList implements EnumEntries, Serializable {
    /**
     * Each constant is expected at the index equal to its ordinal; contains and indexOf depend on
     * that.
     */
    public final T[] entries;

    public EnumEntriesList(T[] entries) {
        this.entries = entries;
    }

    /**
     * Serialization writes this proxy in place of the list object.
     */
    private final Object writeReplace() {
        return new SerializedEnumEntries(this.entries);
    }

    @Override
    public final boolean contains(Object obj) {
        Enum entry;
        if (!(obj instanceof Enum)) {
            return false;
        }
        Enum value = (Enum) obj;
        int ordinal = value.ordinal();
        // An ordinal past the array end gives null, so the identity check fails; with 3 entries,
        // ordinal 5 returns false.
        if (ordinal < 0 || ordinal > this.entries.length - 1) {
            entry = null;
        } else {
            entry = this.entries[ordinal];
        }
        // Identity comparison: a constant of another enum with the same ordinal is rejected.
        return entry == value;
    }

    @Override
    public final Object get(int index) {
        T[] entries = this.entries;
        int length = entries.length;
        if (index < 0 || index >= length) {
            // For example, index 5 on 3 entries throws with "index: 5, size: 3".
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + length);
        }
        return entries[index];
    }

    @Override
    public final int size() {
        return this.entries.length;
    }

    @Override
    public final int indexOf(Object obj) {
        T entry;
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum value = (Enum) obj;
        int ordinal = value.ordinal();
        if (ordinal < 0 || ordinal > this.entries.length - 1) {
            entry = null;
        } else {
            entry = this.entries[ordinal];
        }
        // For {A, B, C}, indexOf(B) checks that entries[1] == B and returns 1.
        return entry == value ? ordinal : -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        // Each constant appears once, so the last index is the same as the first.
        return indexOf((Enum) obj);
    }
}
