/*
 * Unwraps a wrapper's value into a typed model config; a value of any other type fails with
 * ClassCastException.
 */
package app.barcode;

public final class ConfigHolder {
    public final ModelConfig config;

    public ConfigHolder(holders.ConfigWrapper config) {
        this.config = (ModelConfig) config.value;
    }
}
