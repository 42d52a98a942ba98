package app.barcode;

/**
 * Set-up BarcodeDetector runs before it schedules its tasks; there is nothing to set up here.
 */
public final class Initializer {
    private Initializer() {
    }

    public static void init() {
    }
}
