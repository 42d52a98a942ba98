package app.barcode;

/**
 * The event record a ResultCallback receives for logging.
 */
public class EventRecord {
}
