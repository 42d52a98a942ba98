/*
 * Mutable pair of a config entry and a count, either of which may be null.
 */
package app.barcode;

public final class SettingsWrapper {
    public ConfigEntry entry;
    public Integer count;
}
