package app.barcode;

/**
 * The event record a ResultCallback receives for logging.
 */
public final class EventRecord {
}
