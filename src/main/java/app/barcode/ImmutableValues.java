package app.barcode;

/**
 * The shared list of values BarcodeDetector keeps once it is built.
 */
public class ImmutableValues {
}
