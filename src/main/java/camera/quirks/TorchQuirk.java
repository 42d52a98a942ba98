package camera.quirks;

import support.ListSupplier;

/**
 * Empty ListSupplier implementation holding no data and overriding nothing at all.
 */
public class TorchQuirk implements ListSupplier {
}
