package app.barcode;

/**
 * The model a latency metric is kept under: the detector's cache key and the metric's event type.
 */
public final class ModelKey extends EventType {
}
