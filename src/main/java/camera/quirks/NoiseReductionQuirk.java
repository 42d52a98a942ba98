package camera.quirks;

import support.ListSupplier;

/**
 * No members are declared; serves purely as a ListSupplier type.
 */
public class NoiseReductionQuirk implements ListSupplier {
}
