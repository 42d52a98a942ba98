package camera.quirks;

import support.ListSupplier;

/**
 * Declares no members; the type alone is what a ListSupplier lookup sees.
 */
public class FlashQuirk implements ListSupplier {
}
