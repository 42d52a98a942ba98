package app.barcode;

/**
 * The mode a Config carries; Config and ConfigBuilder only hold it.
 */
public final class Mode {
}
