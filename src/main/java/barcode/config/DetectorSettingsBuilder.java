/*
 * Builder for DetectorSettings, typed to it through the generic parameters and seeded with its
 * default instance; the int argument is ignored.
 */
package barcode.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s3_2;

public final class DetectorSettingsBuilder extends g2_2<DetectorSettings, DetectorSettingsBuilder> implements s3_2 {
    public DetectorSettingsBuilder(int i) {
        this();
    }

    public DetectorSettingsBuilder() {
        super(DetectorSettings.getDefaultInstance());
    }
}
