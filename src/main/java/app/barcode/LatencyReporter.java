/*
 * Runnable that summarizes the latency samples cached for one model key on a BarcodeDetector and
 * posts one metric per entry. For each entry in that key's SampleBucket it copies and sorts the
 * samples, computes the mean and five percentiles, and wraps them with the sample count and the
 * model info. It tags the event thick or thin from the callback's options. After posting every
 * entry it removes the bucket from the cache, so a bucket is reported only once.
 */
package app.barcode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import telemetry.MetricEvent;

public final class LatencyReporter implements Runnable {
    public final BarcodeDetector owner;
    public final ModelKey key;
    public final support.RequestHolder callback;

    public LatencyReporter(BarcodeDetector detector, ModelKey key, support.RequestHolder callback) {
        this.owner = detector;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void run() {
        BarcodeDetector detector = this.owner;
        ModelKey modelKey = this.key;
        HashMap map = detector.cache;
        SampleBucket bucket = (SampleBucket) map.get(modelKey);
        // No bucket means nothing was recorded for this key, or an earlier run already removed it,
        // so run does nothing.
        if (bucket != null) {
            Iterator keyIterator = bucket.keys().iterator();
            while (keyIterator.hasNext()) {
                Object entry = keyIterator.next();
                // Copies the samples before sorting, so the bucket's own sample collection keeps
                // its order.
                ArrayList samples = new ArrayList(bucket.samplesFor(entry));
                Collections.sort(samples);
                long sum = 0;
                Iterator sampleIterator = samples.iterator();
                while (sampleIterator.hasNext()) {
                    Long value = (Long) sampleIterator.next();
                    sum += value.longValue();
                }
                // Integer division truncates; samples 3, 4 and 4 sum to 11 and give a mean of 3.
                long mean = sum / samples.size();
                LatencyStatsBuilder statsBuilder = new LatencyStatsBuilder();
                // Masking with Long.MAX_VALUE clears the sign bit, so -1 becomes Long.MAX_VALUE
                // rather than staying negative.
                statsBuilder.mean = Long.valueOf(mean & Long.MAX_VALUE);
                // Max and min are requested as the 100th and 0th percentiles of the same sorted
                // list.
                statsBuilder.max = Long.valueOf(BarcodeDetector.percentile(samples, 100.0d) & Long.MAX_VALUE);
                statsBuilder.p75 = Long.valueOf(BarcodeDetector.percentile(samples, 75.0d) & Long.MAX_VALUE);
                statsBuilder.p50 = Long.valueOf(BarcodeDetector.percentile(samples, 50.0d) & Long.MAX_VALUE);
                statsBuilder.p25 = Long.valueOf(BarcodeDetector.percentile(samples, 25.0d) & Long.MAX_VALUE);
                statsBuilder.min = Long.valueOf(BarcodeDetector.percentile(samples, 0.0d) & Long.MAX_VALUE);
                LatencyStats latencyStats = new LatencyStats(statsBuilder);
                int count = samples.size();
                modelconfig.ModelOptions options = (modelconfig.ModelOptions) this.callback.options;
                ModelInfo modelInfo = (ModelInfo) entry;
                MetricEvent metricEvent = new MetricEvent();
                metricEvent.size = options.thick ? ModelSize.TYPE_THICK : ModelSize.TYPE_THIN;
                ModelRecord modelRecord = new ModelRecord();
                // The same mask keeps the sample count non-negative.
                modelRecord.count = Integer.valueOf(count).intValue() & 0x7FFFFFFF;
                modelRecord.model = modelInfo;
                modelRecord.stats = latencyStats;
                metricEvent.payload = new MetricPayload(modelRecord);
                // One metric is posted per entry, each with the version that the detector resolves
                // at that moment.
                detector.postAsync(new MetricRequest(metricEvent, 0), modelKey, detector.resolveVersion());
            }
            // Removal comes after the loop, so every entry in the bucket is posted before the
            // cache forgets the key.
            map.remove(modelKey);
        }
    }
}
