/*
 * Format holds name, label, suffix, a config and four point lists, and answers the same
 * action-numbered dispatcher u as the other message types. Its memoizedIsInitialized byte starts
 * at 2 in the constructor. Action 2 overwrites it with 1 or 0, and action 1 reads it back. Getters
 * return fields as stored, except getConfig, which substitutes x0_2.x() when no config is set.
 */
package app.scan;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.b4_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c4_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k6_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.x0_2;

public final class Format extends k2_2 implements s3_2 {
    private static final Format DEFAULT_INSTANCE;
    private int bitField0;
    private x0_2 config;
    /**
     * Holds three states: 2 means nothing has been recorded yet, 1 means it was set with a
     * non-null argument, and 0 means it was set with a null one.
     */
    private byte memoizedIsInitialized;
    private String name;
    private String label;
    private r2_2 pointsA;
    private r2_2 pointsB;
    private r2_2 pointsC;
    private r2_2 pointsD;
    private String suffix;

    public r2_2 getPointsD() {
        return this.pointsD;
    }

    public r2_2 getPointsB() {
        return this.pointsB;
    }

    @Override
    public final Object u(int action, k2_2 info) {
        Object msg;
        switch (action - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 1:
                this.memoizedIsInitialized = info != null ? (byte) 1 : (byte) 0;
                return null;
            case 2:
                return new c4_2(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[]{"", "", "", "", "", a1_2.class, "", Options.class, "", "", v0_2.class,
                                ""});
            case 3:
                msg = new Format();
                break;
            case 4:
                return new k6_2(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Any action outside 1 to 6, such as 0 or 7, falls through to here and records the
                // flag exactly as action 2 does.
                memoizedIsInitialized = info != null ? (byte) 1 : (byte) 0;
                return null;
        }
        return msg;
    }

    public static Format getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public x0_2 getConfig() {
        x0_2 f = this.config;
        // A null config is replaced by x0_2.x() rather than returned as null.
        return f == null ? x0_2.x() : f;
    }

    public r2_2 getPointsA() {
        return this.pointsA;
    }

    public String getLabel() {
        return this.label;
    }

    public String getName() {
        return this.name;
    }

    public static Format getDefaultInstanceAlt() {
        // Returns the same object as getDefaultInstance, so ScanConfig.getFormat falls back to the
        // ordinary default.
        return DEFAULT_INSTANCE;
    }

    public r2_2 getPointsC() {
        return this.pointsC;
    }

    public Format() {
        this.memoizedIsInitialized = (byte) 2;
        this.name = "";
        this.label = "";
        // All four point lists start as the one shared b4_2.d reference.
        r2_2 even = b4_2.d;
        this.pointsA = even;
        this.pointsB = even;
        this.pointsC = even;
        this.pointsD = even;
        this.suffix = "";
    }

    static {
        // The instance is fully constructed before it is stored and handed to k2_2.p, so both see
        // initialized fields.
        Format instance = new Format();
        DEFAULT_INSTANCE = instance;
        k2_2.p(Format.class, instance);
    }
}
