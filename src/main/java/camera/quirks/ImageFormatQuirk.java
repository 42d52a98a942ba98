package camera.quirks;

import support.ListSupplier;

/**
 * Marker implementation of ListSupplier with no fields and no overrides.
 */
public class ImageFormatQuirk implements ListSupplier {
}
