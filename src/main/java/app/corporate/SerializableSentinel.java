/*
 * Serializable singleton whose readResolve swaps any deserialized copy for INSTANCE, so identity
 * checks against INSTANCE keep holding.
 */
package app.corporate;

import java.io.Serializable;

public final class SerializableSentinel implements Serializable {
    public static final SerializableSentinel INSTANCE;
    static {
        SerializableSentinel serializableSentinel = new SerializableSentinel();
        INSTANCE = serializableSentinel;
    }

    private Object readResolve() {
        return INSTANCE;
    }
}
