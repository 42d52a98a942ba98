/*
 * Three encoding strategies; every encoder shown here uses DEFAULT.
 */
package app.barcode;

public enum Strategy {
   DEFAULT,
   SIGNED,
   FIXED;

   private Strategy() {

   }
}
