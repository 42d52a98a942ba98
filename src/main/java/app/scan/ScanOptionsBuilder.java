/*
 * A builder seeded with ScanConfig's default instance, not with ScanOptions'. The int constructor,
 * which ScanConfig's action 5 uses, ignores its argument.
 */
package app.scan;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s3_2;

public final class ScanOptionsBuilder extends g2_2 implements s3_2 {
    public ScanOptionsBuilder() {
        super(ScanConfig.getDefaultInstance());
    }

    public ScanOptionsBuilder(int i) {
        super(ScanConfig.getDefaultInstance());
    }
}
