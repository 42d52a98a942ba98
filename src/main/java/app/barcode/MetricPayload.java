package app.barcode;

/**
 * The model record a metric event reports.
 */
public final class MetricPayload {
    public final ModelRecord record;

    public MetricPayload(ModelRecord record) {
        this.record = record;
    }
}
