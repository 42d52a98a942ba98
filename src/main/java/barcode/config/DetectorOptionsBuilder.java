/*
 * Builder for DetectorOptions, seeded with its shared default instance; the int constructor
 * ignores its argument and is the one u calls with 0.
 */
package barcode.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s3_2;

public final class DetectorOptionsBuilder extends g2_2 implements s3_2 {
    public DetectorOptionsBuilder(int i) {
        this();
    }

    public DetectorOptionsBuilder() {
        super(DetectorOptions.getDefaultInstance());
    }
}
