package camera.quirks;

import support.ListSupplier;

/**
 * Marker with no members; presence of the type is its whole contract.
 */
public class ExposureQuirk implements ListSupplier {
}
