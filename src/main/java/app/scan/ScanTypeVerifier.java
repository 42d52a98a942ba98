/*
 * Accepts exactly 0, 1 and 2, the kinds that Options.getKindNumber maps to 1 through 3. Every
 * other int, including negatives, is rejected.
 */
package app.scan;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n2_2;

public final class ScanTypeVerifier implements n2_2 {
    public static final ScanTypeVerifier INSTANCE;

    static {
        INSTANCE = new ScanTypeVerifier();
    }

    @Override
    public final boolean a(int i) {
        return (i != 0 ? (i != 1 ? (i != 2 ? 0 : 3) : 2) : 1) != 0;
    }
}
