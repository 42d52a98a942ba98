package camera.quirks;

import support.ListSupplier;

/**
 * Carries no state; identified solely by its class as a ListSupplier.
 */
public class PreviewSizeQuirk implements ListSupplier {
}
