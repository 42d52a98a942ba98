/*
 * Pairs a DetectorOptions with a ScanParams held in the sizing field, recording which has been set
 * with bits 1 and 2 in bitField. A default instance is made and registered through k2_2.p when the
 * class loads, and newBuilder derives a DetectorSettingsBuilder from it. The generic parameters
 * tie this class to that builder type.
 */
package barcode.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c4_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s3_2;

public final class DetectorSettings extends k2_2<DetectorSettings, DetectorSettingsBuilder> implements s3_2 {
    private static final DetectorSettings defaultInstance;
    private int bitField;
    private DetectorOptions options;
    private ScanParams sizing;

    static {
        DetectorSettings detectorSettings = new DetectorSettings();
        defaultInstance = detectorSettings;
        k2_2.p(DetectorSettings.class, detectorSettings);
    }

    public static DetectorSettings getDefaultInstance() {
        return defaultInstance;
    }

    public static DetectorSettingsBuilder newBuilder() {
        return (DetectorSettingsBuilder) defaultInstance.j();
    }

    public static void setOptions(DetectorSettings detectorSettings, DetectorOptions detectorOptions) {
        // No null check: passing null stores null yet still sets bit 1, so the bit alone does not
        // guarantee a non-null options value.
        detectorSettings.options = detectorOptions;
        detectorSettings.bitField |= 1;
    }

    public static void setSizing(DetectorSettings detectorSettings, ScanParams scanParams) {
        // Likewise for sizing, with bit 2 set even when scanParams is null.
        detectorSettings.sizing = scanParams;
        detectorSettings.bitField |= 2;
    }

    // Dispatches on the message method code: initialization check, message info, new instance, new builder, default instance.
    @Override
    public final Object u(int i, k2_2 message) {
        // Codes: 1 gives byte 1, 3 the info object with three entries, 4 a new instance, 5 a
        // builder, 6 the default, and any other value null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new DetectorSettings();
            }
            if (i2 == 4) {
                return new DetectorSettingsBuilder(0);
            }
            if (i2 != 5) {
                return null;
            }
            return defaultInstance;
        }
        return new c4_2(defaultInstance, "", new Object[]{"", "", ""});
    }
}
