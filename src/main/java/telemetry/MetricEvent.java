package telemetry;

import app.barcode.MetricPayload;
import app.barcode.ModelKey;
import app.barcode.ModelSize;

/**
 * One metric: the model size and the payload it reports, the model it is kept under and the
 * settings it was sent with.
 */
public final class MetricEvent {
    public ModelSize size;
    public MetricPayload payload;
    public ModelKey key;
    public Object settings;
}
