/*
 * ExtraList is a message type with a name, a list of entries and a dispatcher u keyed by action
 * number. The dispatcher always reports itself initialized and keeps no flag. It also builds a
 * schema that lists ExtraItem.class, creates fresh instances or an a6_2 builder, and returns the
 * shared default instance made when the class loads.
 */
package app.scan;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a6_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.b4_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c4_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s3_2;

public final class ExtraList extends k2_2 implements s3_2 {
    /**
     * Created by its field initializer, which runs before the static block below, so the instance
     * already exists when it is passed to k2_2.p.
     */
    private static final ExtraList DEFAULT_INSTANCE = new ExtraList();
    private int bitField0;
    private String name = "";
    /**
     * Every new ExtraList starts with this same shared b4_2.d object as its entries until the
     * field is replaced.
     */
    private r2_2 entries = b4_2.d;

    static {
        k2_2.p(ExtraList.class, DEFAULT_INSTANCE);
    }

    public static ExtraList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object u(int action, k2_2 data) {
        // Case labels are action numbers minus one, so action 4 lands in case 3 and returns a new
        // ExtraList. Action 2 records nothing here.
        switch (action - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new c4_2(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[]{"", "", "", ExtraItem.class});
            case 3:
                return new ExtraList();
            case 4:
                return new a6_2(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
