package camera.quirks;

import support.ListSupplier;

/**
 * Declares nothing itself; its meaning lies only in implementing ListSupplier.
 */
public class SensorOrientationQuirk implements ListSupplier {
}
