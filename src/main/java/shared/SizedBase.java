package shared;

import app.barcode.Sized;

/**
 * Reports the fixed element count it was built with.
 */
public class SizedBase implements Sized {
    private final int size;

    public SizedBase(int size) {
        this.size = size;
    }

    @Override
    public int size() {
        return size;
    }
}
