package app.barcode;

/**
 * Flags of the binder calls the proxies here make: none are set.
 */
public final class TransactionCodes {
    public static final int DEFAULT_FLAGS = 0;

    private TransactionCodes() {
    }
}
