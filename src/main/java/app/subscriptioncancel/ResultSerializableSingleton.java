/*
 * Stateless Serializable singleton; readResolve replaces any deserialized copy with INSTANCE, so
 * only one instance exists.
 */
package app.subscriptioncancel;

import java.io.Serializable;

public final class ResultSerializableSingleton implements Serializable {
   public static final ResultSerializableSingleton INSTANCE = new ResultSerializableSingleton();

   private Object readResolve() {
      return INSTANCE;
   }

}
