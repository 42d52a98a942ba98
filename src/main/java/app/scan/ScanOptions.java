/*
 * ScanOptions is a small message with a type number, an enabled flag and label and value strings.
 * Its dispatcher u keeps a memoized initialization byte, builds a schema that references
 * ScanOptionsTypeVerifier.INSTANCE and hands out an n5_2 builder. getTypeNumber converts the
 * stored type into a value from 1 to 4.
 */
package app.scan;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c4_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n5_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s3_2;

public final class ScanOptions extends k2_2 implements s3_2 {
    private static final ScanOptions DEFAULT_INSTANCE;

    private int bitField0;
    private int type;
    private boolean enabled;
    private String label;
    private String value;

    // Memoized initialization state; starts at 2
    private byte memoizedIsInitialized;

    public String getLabel() {
        return this.label;
    }

    public String getValue() {
        return this.value;
    }

    public int getTypeNumber() {
        // Unknown stored values map to 1
        int idx = this.type;
        // Stored types 0, 1, 2 and 3 become 1, 2, 3 and 4. For example, type 2 returns 3, while
        // type 9 returns 1, the same as type 0.
        if (idx != 0) {
            if (idx != 1) {
                if (idx != 2) {
                    if (idx != 3) {
                        return 1;
                    }
                    return 4;
                }
                return 3;
            }
            return 2;
        }
        return 1;
    }

    @Override
    public final Object u(int methodToInvoke, k2_2 arg) {
        Object msg;
        // Case labels are action numbers minus one, so action 4 reaches case 3 and returns a new
        // ScanOptions.
        switch (methodToInvoke - 1) {
            case 0:
                // GET_MEMOIZED_IS_INITIALIZED
                return Byte.valueOf(memoizedIsInitialized);
            case 1:
                // SET_MEMOIZED_IS_INITIALIZED
                memoizedIsInitialized = arg != null ? (byte) 1 : (byte) 0;
                return null;
            case 2:
                // message schema with the type verifier
                msg = new c4_2(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[]{"", "", "", ScanOptionsTypeVerifier.INSTANCE, "", ""});
                return msg;
            case 3:
                // NEW_MUTABLE_INSTANCE
                return new ScanOptions();
            case 4:
                // NEW_BUILDER
                return new n5_2(0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Actions outside 1 to 6 store the flag the same way action 2 does.
                memoizedIsInitialized = arg != null ? (byte) 1 : (byte) 0;
                return null;
        }
    }

    static {
        DEFAULT_INSTANCE = new ScanOptions();
        k2_2.p(ScanOptions.class, DEFAULT_INSTANCE);
    }

    public static ScanOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ScanOptions getEmptyInstance() {
        return DEFAULT_INSTANCE;
    }

    public ScanOptions() {
        this.memoizedIsInitialized = (byte) 2;
        this.value = "";
        this.label = "";
        // enabled keeps Java's false default, and the explicit type of 0 is reported by
        // getTypeNumber as 1.
        this.type = 0;
    }
}
