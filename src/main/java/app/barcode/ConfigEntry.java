package app.barcode;

/**
 * The config entry a SettingsWrapper holds beside its count.
 */
public final class ConfigEntry {
}
