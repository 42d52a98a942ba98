package app.barcode;

/**
 * A model's latency record: how many samples, of which model, and their statistics.
 */
public final class ModelRecord {
    public int count;
    public ModelInfo model;
    public LatencyStats stats;
}
