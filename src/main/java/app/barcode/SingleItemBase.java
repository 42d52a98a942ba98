/*
 * Subclass of shared.SizedBase that always passes 1 to its constructor.
 */
package app.barcode;

public final class SingleItemBase extends shared.SizedBase {
   public SingleItemBase() {
      super(1);
   }
}
