package camera.quirks;

import support.ListSupplier;

/**
 * Holds nothing; the class identity as a ListSupplier is all it provides.
 */
public class ThumbnailQuirk implements ListSupplier {
}
