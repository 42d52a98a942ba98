package app.barcode;

/**
 * Mutable latency statistics read once by the LatencyStats constructor; unset values stay null.
 */
public final class LatencyStatsBuilder {
    public Long mean;
    public Long max;
    public Long p75;
    public Long p50;
    public Long p25;
    public Long min;
}
