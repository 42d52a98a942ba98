package app.barcode;

/**
 * The type of a barcode log event; BarcodeDetector throttles sends per type.
 */
public class EventType {
}
