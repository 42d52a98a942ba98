/*
 * Header carries five text fields and two HeaderValue parts, primary and fallback. Its dispatcher
 * u always reports initialized and keeps no flag. It also builds the schema and creates new Header
 * instances or a d_2 builder. The constructor sets every text field to empty, and the text getters
 * return the stored strings. getPrimary and getFallback fall back to HeaderValue's default
 * instance when a part is unset.
 */
package app.scan;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c4_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s3_2;

public final class Header extends k2_2 implements s3_2 {
    private static final Header DEFAULT_INSTANCE;
    private int bitField0;
    private HeaderValue fallback;
    private HeaderValue primary;
    private String rawValue;
    private String text;
    private String description;
    private String displayName;
    private String summary;

    @Override
    public final Object u(int methodToInvoke, k2_2 arg) {
        // Action 1 returns the constant 1 and action 2 does nothing, so there is no memoized state
        // to reset. Any number outside 1 to 6 yields null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new c4_2(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[]{"", "", "", "", "", "", "", ""});
            case 3:
                return new Header();
            case 4:
                return new d_2(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static Header getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Header getDefaultInstanceAlt() {
        // Same object as getDefaultInstance; ScanConfig.getMetadata uses this form as its
        // fallback.
        return DEFAULT_INSTANCE;
    }

    public String getRawValue() {
        return this.rawValue;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getText() {
        return this.text;
    }

    public String getDescription() {
        return this.description;
    }

    public HeaderValue getPrimary() {
        HeaderValue v = this.primary;
        // An unset part reads as HeaderValue.getDefaultInstance() instead of null, and getFallback
        // applies the same rule.
        return v == null ? HeaderValue.getDefaultInstance() : v;
    }

    public HeaderValue getFallback() {
        HeaderValue v = this.fallback;
        return v == null ? HeaderValue.getDefaultInstance() : v;
    }

    /**
     * Both HeaderValue fields stay null here; only their getters substitute the default.
     */
    public Header() {
        this.rawValue = "";
        this.text = "";
        this.description = "";
        this.displayName = "";
        this.summary = "";
    }

    static {
        Header instance = new Header();
        DEFAULT_INSTANCE = instance;
        k2_2.p(Header.class, instance);
    }
}
