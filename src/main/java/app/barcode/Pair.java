/*
 * Final class overriding equals and hashCode; SessionEncoder accepts it as its value.
 */
package app.barcode;

public final class Pair {
   @Override
   public final boolean equals(Object obj) {
      throw null;
   }

   @Override
   public final int hashCode() {
      throw null;
   }
}
