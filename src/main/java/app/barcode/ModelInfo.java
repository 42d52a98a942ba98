package app.barcode;

/**
 * The model a latency sample list of a SampleBucket is kept for.
 */
public final class ModelInfo {
}
