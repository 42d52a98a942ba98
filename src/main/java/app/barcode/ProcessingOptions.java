package app.barcode;

/**
 * The processing options a DetectorSettingsBuilder and ImmutableSettings carry; they only hold them.
 */
public final class ProcessingOptions {
}
