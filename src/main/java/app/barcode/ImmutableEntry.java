/*
 * Key-value pair fixed at construction; setValue always throws UnsupportedOperationException.
 */
package app.barcode;

import java.io.Serializable;

public final class ImmutableEntry extends BaseEntry implements Serializable {
   public final Object key;
   public final Object value;

   /**
    * The value is typed EntryValue on the way in but stored and returned as a plain Object.
    */
   public ImmutableEntry(Object key, EntryValue value) {
      this.key = key;
      this.value = value;
   }

   @Override
   public final Object getKey() {
      return this.key;
   }

   @Override
   public final Object getValue() {
      return this.value;
   }

   @Override
   public final Object setValue(Object newValue) {
      throw new UnsupportedOperationException();
   }
}
