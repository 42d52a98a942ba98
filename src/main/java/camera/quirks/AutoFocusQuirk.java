package camera.quirks;

import support.ListSupplier;

/**
 * No fields or methods; only its ListSupplier type is meaningful here.
 */
public class AutoFocusQuirk implements ListSupplier {
}
