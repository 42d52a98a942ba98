/*
 * Serialized form of an enum entries list: it keeps only the enum class and rebuilds the list from
 * it when read back.
 */
package app.enums;

import java.io.Serializable;

public final class SerializedEnumEntries<E extends Enum<E>> implements Serializable {
    private static final long serialVersionUID = 0;
    public final Class<E> enumClass;

    public SerializedEnumEntries(E[] entries) {
        // The array's component type is the enum class itself.
        Class<?> componentType = entries.getClass().getComponentType();
        this.enumClass = (Class<E>) componentType;
    }

    private final Object readResolve() {
        return new EnumEntriesList(this.enumClass.getEnumConstants());
    }
}
