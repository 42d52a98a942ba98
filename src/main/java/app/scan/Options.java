/*
 * Options is a message type with a kind number and three strings, text, detail and extra, all
 * starting empty. Its dispatcher u reports itself initialized without storing a flag and builds a
 * schema that references ScanTypeVerifier.INSTANCE. getKindNumber turns the stored kind into a
 * value from 1 to 3. getEmptyInstance and getDefaultInstance return the same object.
 */
package app.scan;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c4_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.t6_2;

public final class Options extends k2_2 implements s3_2 {
    private static final Options DEFAULT_INSTANCE;
    private int bitField0;
    private int kind;
    private String text;
    private String detail;
    private String extra;

    public String getDetail() {
        return this.detail;
    }

    public int getKindNumber() {
        int value = 1;

        int i = this.kind;
        // Stored kinds 0, 1 and 2 become 1, 2 and 3, which is the same set ScanTypeVerifier
        // accepts. Any other kind gives 0 at this point.
        switch (i) {
            case 0:
                value = 1;
                break;
            case 1:
                value = 2;
                break;
            case 2:
                value = 3;
                break;
            default:
                value = 0;
        }

        // A zero result, from an unmatched kind such as 7 or -1, is reported as 1, so kinds 0 and
        // 7 both read as 1.
        return value != 0 ? value : 1;
    }

    @Override
    public final Object u(int methodToInvoke, k2_2 arg) {
        Object _this;

        // Case labels are action numbers minus one; action 3 builds the schema and leaves through
        // the break.
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                _this = new c4_2(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[]{"", "", ScanTypeVerifier.INSTANCE, "", "", ""});
                break;
            case 3:
                return new Options();
            case 4:
                return new t6_2(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }

        return _this;
    }

    public static Options getEmptyInstance() {
        return DEFAULT_INSTANCE;
    }

    public String getExtra() {
        return this.extra;
    }

    public static Options getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public String getText() {
        return this.text;
    }

    public Options() {
        this.text = "";
        this.detail = "";
        this.extra = "";
    }

    static {
        Options opts = new Options();
        DEFAULT_INSTANCE = opts;
        k2_2.p(Options.class, opts);
    }
}
