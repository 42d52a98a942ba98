/*
 * Mutable holder whose five fields ImmutableSettings copies into final fields.
 */
package app.barcode;

public final class DetectorSettingsBuilder {
    public Config config;
    public Integer count;
    public Integer limit;
    public ProcessingOptions options;
    public DetectorSettings settings;
}
