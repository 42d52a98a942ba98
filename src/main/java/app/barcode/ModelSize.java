package app.barcode;

/**
 * Whether a metric's model is the thick (bundled) or the thin one.
 */
public enum ModelSize {
    TYPE_THICK,
    TYPE_THIN
}
