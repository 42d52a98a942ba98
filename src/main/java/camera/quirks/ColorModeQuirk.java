package camera.quirks;

import support.ListSupplier;

/**
 * Member-free ListSupplier; instances hold no data and behave identically everywhere.
 */
public class ColorModeQuirk implements ListSupplier {
}
