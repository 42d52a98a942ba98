/*
 * Stateless Serializable singleton; readResolve replaces any deserialized copy with INSTANCE,
 * keeping a single instance.
 */
package app.ui.paymentcardadded;

import java.io.Serializable;

public final class SerializableSingleton implements Serializable {
   public static final SerializableSingleton INSTANCE = new SerializableSingleton();

   private Object readResolve() {
      return INSTANCE;
   }

}
