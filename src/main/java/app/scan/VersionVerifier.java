/*
 * Accepts an int only when fa_2.d maps it to a nonzero value. This is the same test
 * ScanConfig.getVersion applies before it substitutes 1.
 */
package app.scan;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n2_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.fa_2;

public final class VersionVerifier implements n2_2 {
    public static final VersionVerifier INSTANCE;

    @Override
    public final boolean a(int i) {
        return fa_2.d(i) != 0;
    }

    static {
        INSTANCE = new VersionVerifier();
    }
}
