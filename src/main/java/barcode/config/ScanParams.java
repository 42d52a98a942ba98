/*
 * Holds scan parameters: byte payloads in data and icon, a label, a kind, x and y scale and center
 * values, and a name. Unlike the other classes here, most defaults are set in the constructor:
 * byte fields start as p1_2.b, both scales at 0.25, the center at 0.5 by 0.85, and kind_ at 1. The
 * default instance is registered at class load and newBuilder derives a ScanParamsBuilder from it.
 */
package barcode.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c4_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s3_2;

public final class ScanParams extends k2_2 implements s3_2 {
    private static final ScanParams defaultInstance;
    private int bitField;
    private p1_2 data;
    private String label_;
    private p1_2 icon;
    private int kind_;
    private float scaleX_;
    private float scaleY_;
    private float centerX_;
    private float centerY_;
    private String name_ = "";

    static {
        ScanParams scanParams = new ScanParams();
        defaultInstance = scanParams;
        k2_2.p(ScanParams.class, scanParams);
    }

    /**
     * Every new instance gets these values, including the default and those from u code 4.
     */
    public ScanParams() {
        p1_2 empty = p1_2.b;
        this.data = empty;
        this.label_ = "";
        this.icon = empty;
        this.scaleX_ = 0.25f;
        this.scaleY_ = 0.25f;
        this.centerX_ = 0.5f;
        this.centerY_ = 0.85f;
        this.kind_ = 1;
    }

    public static ScanParams getDefaultInstance() {
        return defaultInstance;
    }

    public static ScanParamsBuilder newBuilder() {
        return (ScanParamsBuilder) defaultInstance.j();
    }

    public static void setData(ScanParams scanParams, p1_2 bytes) {
        // Calling getClass on null throws NullPointerException before the bit or field changes.
        bytes.getClass();
        // Bit 2 marks data as set and setIcon uses bit 8; no other bits are set in this class.
        scanParams.bitField |= 2;
        scanParams.data = bytes;
    }

    public static void setIcon(ScanParams scanParams, p1_2 bytes) {
        bytes.getClass();
        scanParams.bitField |= 8;
        scanParams.icon = bytes;
    }

    // Dispatches on the message method code: initialization check, message info, new instance, new builder, default instance.
    @Override
    public final Object u(int i, k2_2 message) {
        // Codes: 1 gives byte 1, 3 info, 4 a new instance, 5 a builder, 6 the default, and any
        // other value null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new ScanParams();
            }
            if (i2 == 4) {
                return new ScanParamsBuilder(0);
            }
            if (i2 != 5) {
                return null;
            }
            return defaultInstance;
        }
        // The info here carries ten object entries.
        return new c4_2(defaultInstance, "", new Object[]{"", "", "", "", "", "", "", "", "", ""});
    }
}
