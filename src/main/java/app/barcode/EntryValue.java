package app.barcode;

/**
 * The value an ImmutableEntry holds for its key.
 */
public final class EntryValue {
}
