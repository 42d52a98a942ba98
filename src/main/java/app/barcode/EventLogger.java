package app.barcode;

/**
 * Where BarcodeDetector hands the event records it sends.
 */
public interface EventLogger extends ResultCallback {
}
