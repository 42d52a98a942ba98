/*
 * Snapshot of a DetectorSettingsBuilder that copies its five fields into final fields; later
 * reassignments on the builder do not reach it, though the referenced objects stay shared.
 */
package app.barcode;

public final class ImmutableSettings {
    public final Config config;
    public final Integer count;
    public final DetectorSettings detectorSettings;
    public final Integer limit;
    public final ProcessingOptions options;

    public ImmutableSettings(DetectorSettingsBuilder detectorSettingsBuilder) {
        this.config = detectorSettingsBuilder.config;
        this.options = detectorSettingsBuilder.options;
        this.detectorSettings = detectorSettingsBuilder.settings;
        this.limit = detectorSettingsBuilder.limit;
        this.count = detectorSettingsBuilder.count;
    }
}
