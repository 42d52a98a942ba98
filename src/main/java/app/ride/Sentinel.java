/*
 * Provides one shared marker value whose identity survives Java serialization.
 */
package app.ride;

import java.io.Serializable;

// Сериализуемый объект-одиночка без состояния.
public final class Sentinel implements Serializable {
    public static final Sentinel INSTANCE = new Sentinel();

    private Object readResolve() {
        return INSTANCE;
    }
}
