/*
 * Holds detector options: an optional polygon list, model info, a model name and bytes, and
 * numeric settings. Field initializers give the defaults, such as maxResults_ of 10, threshold_ of
 * 0.5 and inputSize_ of 320. As in the other classes here, a default instance is registered at
 * class load and newBuilder gets a DetectorOptionsBuilder from it. The static setters change the
 * instance passed in and mark bits in bitField.
 */
package barcode.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c4_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k5_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s3_2;

public final class DetectorOptions extends k2_2 implements s3_2 {
    private static final DetectorOptions defaultInstance;
    /**
     * Bit 2 is set by setModelBytes and bit 32 by setPolygons; no other bits are set in this
     * class.
     */
    private int bitField;
    private PolygonList polygons;
    private k5_2 modelInfo;
    private String modelName_ = "";
    private p1_2 modelBytes_ = p1_2.b;
    private int maxResults_ = 10;
    private float threshold_ = 0.5f;
    private float minSize_ = 0.05f;
    private o2_2 values_ = e2_2.d;
    private int mode_ = 1;
    private int inputSize_ = 320;
    private int stride_ = 4;
    private int channels_ = 2;

    static {
        DetectorOptions detectorOptions = new DetectorOptions();
        defaultInstance = detectorOptions;
        k2_2.p(DetectorOptions.class, detectorOptions);
    }

    public static DetectorOptions getDefaultInstance() {
        return defaultInstance;
    }

    public static DetectorOptionsBuilder newBuilder() {
        return (DetectorOptionsBuilder) defaultInstance.j();
    }

    public static void setPolygons(DetectorOptions detectorOptions, PolygonList polygonList) {
        // No null check here, so null is stored and bit 32 is still set.
        detectorOptions.polygons = polygonList;
        detectorOptions.bitField |= 32;
    }

    public static void setModelBytes(DetectorOptions detectorOptions, p1_2 bytes) {
        // Calling getClass on null throws NullPointerException before the bit or field changes, so
        // a null argument leaves the instance as it was.
        bytes.getClass();
        detectorOptions.bitField |= 2;
        detectorOptions.modelBytes_ = bytes;
    }

    // Dispatches on the message method code: initialization check, message info, new instance, new builder, default instance.
    @Override
    public final Object u(int i, k2_2 message) {
        // Same code mapping as the other classes: 1 gives byte 1, 3 info, 4 a new instance, 5 a
        // builder, 6 the default, and anything else null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new DetectorOptions();
            }
            if (i2 == 4) {
                return new DetectorOptionsBuilder(0);
            }
            if (i2 != 5) {
                return null;
            }
            return defaultInstance;
        }
        // The info here carries thirteen object entries.
        return new c4_2(defaultInstance, "", new Object[]{"", "", "", "", "", "", "", "", "", "", "", "", ""});
    }
}
