package app.barcode;

import telemetry.MetricEvent;

/**
 * A metric event as the record BarcodeDetector sends, with the shared settings filled in before it
 * is dispatched.
 */
public final class MetricRequest extends EventRecord {
    public final MetricEvent event;
    public final int flags;
    public SettingsDraft settings;

    public MetricRequest(MetricEvent event, int flags) {
        this.event = event;
        this.flags = flags;
    }
}
