package app.barcode;

/**
 * The model config a ConfigHolder takes out of its holders.ConfigWrapper.
 */
public final class ModelConfig {
}
