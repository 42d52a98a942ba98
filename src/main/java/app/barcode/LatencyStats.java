/*
 * Copies the builder's six values once, when constructed. Later changes to the builder do not
 * reach this object, and unset values stay null.
 */
package app.barcode;

/**
 * Immutable snapshot of a LatencyStatsBuilder.
 */
public final class LatencyStats {
    public final Long mean;
    public final Long max;
    public final Long p75;
    public final Long p50;
    public final Long p25;
    public final Long min;

    public LatencyStats(LatencyStatsBuilder builder) {
        this.mean = builder.mean;
        this.max = builder.max;
        this.p75 = builder.p75;
        this.p50 = builder.p50;
        this.p25 = builder.p25;
        this.min = builder.min;
    }
}
