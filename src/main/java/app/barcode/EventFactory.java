package app.barcode;

/**
 * Builds the event record BarcodeDetector sends.
 */
public interface EventFactory {
    EventRecord create();
}
