package camera.quirks;

import support.ListSupplier;

/**
 * Empty marker type; carries no state or behaviour beyond implementing ListSupplier.
 */
public class ZoomQuirk implements ListSupplier {
}
