package camera.quirks;

import support.ListSupplier;

/**
 * Empty class body; only its type as a ListSupplier is used.
 */
public class StabilizationQuirk implements ListSupplier {
}
