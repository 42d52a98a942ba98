/*
 * ScanConfig is the top-level message that nests Format, Options, Symbology, ScanOptions,
 * Detector, Geometry, Header, Settings and ExtraList. It also holds int level and version fields,
 * encodings, a payload and item lists. Its dispatcher u uses the same action numbering as the
 * nested types, keeps a memoized initialization byte and hands out a ScanOptionsBuilder. Object
 * getters substitute a fallback when the field is null. Level and version map through LevelMapper
 * or fa_2.d, with 0 read as 1. The has methods each test one bit of bitField0.
 */
package app.scan;

import as.LevelMapper;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.b4_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c4_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s3_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.fa_2;

public final class ScanConfig extends k2_2 implements s3_2 {
    private static final ScanConfig DEFAULT_INSTANCE;
    private int bitField0;
    private int level;
    private int version;
    private Format format;
    private Options options;
    private a1_2 parameters;
    private Symbology symbology;
    private ScanOptions scanOptions;
    private Detector detector;
    private Geometry geometry;
    private Header metadata;
    private Settings settings;
    private ExtraList extra;
    private double ratio;
    private byte memoizedIsInitialized;
    private p1_2 encoding;
    private String payload;
    private r2_2 items;
    private r2_2 subItems;
    private boolean enabledFlag;
    private p1_2 defaultEncoding;
    private p2_2 itemsMeta;
    private String tag;

    @Override
    public final Object u(int methodToInvoke, k2_2 arg) {
        Object msg;
        // Case labels are action numbers minus one, so action 1 reads and action 2 writes the
        // memoized byte.
        switch (methodToInvoke - 1) {
            case 0:
                // GET_MEMOIZED_IS_INITIALIZED
                return Byte.valueOf(this.memoizedIsInitialized);

            case 1:
                // SET_MEMOIZED_IS_INITIALIZED
                this.memoizedIsInitialized = arg != null ? (byte) 1 : (byte) 0;
                return null;

            case 2:
                // message schema construction
                return new c4_2(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[]{"", "", LevelVerifier.INSTANCE, "", "", "", VersionVerifier.INSTANCE, "", "", "", "", "", "", "", Item.class, "", "", Item.class, "", "", "", "", "", "", "", ""});

            case 3:
                // NEW_MUTABLE_INSTANCE
                msg = new ScanConfig();
                break;

            case 4:
                // NEW_BUILDER
                return new ScanOptionsBuilder(0);

            case 5:
                return DEFAULT_INSTANCE;

            default:
                // Actions outside 1 to 6 record the flag exactly as action 2 does.
                this.memoizedIsInitialized = arg != null ? (byte) 1 : (byte) 0;
                return null;
        }
        return msg;
    }

    public int getLevel() {
        int stored = this.level;
        int mapped = LevelMapper.fromNumber(stored);
        // A mapped result of 0 is reported as 1, so a stored level that LevelMapper maps to 0
        // reads the same as one it maps to 1.
        return mapped == 0 ? 1 : mapped;
    }

    public int getVersion() {
        int stored = this.version;
        int mapped = fa_2.d(stored);
        // The same rule applies through fa_2.d: any value that VersionVerifier would reject reads
        // here as 1.
        return mapped == 0 ? 1 : mapped;
    }

    public Geometry getGeometry() {
        Geometry g = this.geometry;
        return g == null ? Geometry.getDefaultInstance() : g;
    }

    /**
     * Each presence check tests one bit of bitField0, from 16 for hasTimeout up to 4096 for
     * hasRetry. For example, a bitField0 of 272 (256 + 16) makes hasTimeout and hasBorder true and
     * the rest false.
     */
    public boolean hasBorder() {
        return (this.bitField0 & 256) != 0;
    }

    public boolean hasAnalysis() {
        return (this.bitField0 & 2048) != 0;
    }

    public boolean hasLimit() {
        return (this.bitField0 & 32) != 0;
    }

    public boolean hasRegion() {
        return (this.bitField0 & 1024) != 0;
    }

    public boolean hasHeader() {
        return (this.bitField0 & 512) != 0;
    }

    public boolean hasScale() {
        return (this.bitField0 & 64) != 0;
    }

    public ScanOptions getScanOptions() {
        ScanOptions s = this.scanOptions;
        // ScanOptions.getEmptyInstance returns the same object as its getDefaultInstance.
        return s == null ? ScanOptions.getEmptyInstance() : s;
    }

    public p1_2 getEncoding() {
        return this.encoding;
    }

    public Format getFormat() {
        Format f = this.format;
        return f == null ? Format.getDefaultInstanceAlt() : f;
    }

    public boolean hasCompression() {
        return (this.bitField0 & 128) != 0;
    }

    public r2_2 getItems() {
        return this.items;
    }

    public Symbology getSymbology() {
        Symbology s = this.symbology;
        return s == null ? Symbology.getDefaultInstance() : s;
    }

    public boolean hasRetry() {
        return (this.bitField0 & 4096) != 0;
    }

    public static void setItemAt(ScanConfig message, int index, Item item) {
        r2_2 list = message.items;
        // When list.b() is false, the list is replaced by the result of list.f(newSize) before
        // writing. When it is true, the existing list is written directly.
        if (!list.b()) {
            int n = list.size();
            // The argument is 10 for an empty list and double the size otherwise, so 6 items gives
            // 12.
            int newSize = n == 0 ? 10 : n * 2;
            message.items = list.f(newSize);
        }
        // This writes through message.items rather than the local list, so it lands on the
        // replacement when one was made.
        message.items.set(index, item);
    }

    public Settings getSettings() {
        Settings s = this.settings;
        return s == null ? Settings.getDefaultInstance() : s;
    }

    public ScanConfig() {
        // A value of 2 means no initialization result has been recorded yet.
        this.memoizedIsInitialized = (byte) 2;
        this.encoding = p1_2.b;
        this.payload = "";
        r2_2 emptyList = b4_2.d;
        this.items = emptyList;
        this.itemsMeta = l2_2.d;
        this.tag = "";
        // items and subItems start out as the same b4_2.d object.
        this.subItems = emptyList;
        this.enabledFlag = true;
        // This must come after the encoding assignment; placed earlier, defaultEncoding would copy
        // null.
        this.defaultEncoding = this.encoding;
    }

    public boolean hasTimeout() {
        return (this.bitField0 & 16) != 0;
    }

    public String getPayload() {
        return this.payload;
    }

    public Header getMetadata() {
        Header h = this.metadata;
        return h == null ? Header.getDefaultInstanceAlt() : h;
    }

    public Detector getDetector() {
        Detector d = this.detector;
        return d == null ? Detector.getDefaultInstance() : d;
    }

    public Options getOptions() {
        Options o = this.options;
        return o == null ? Options.getEmptyInstance() : o;
    }

    public a1_2 getParameters() {
        a1_2 r = this.parameters;
        return r == null ? a1_2.x() : r;
    }

    public int getItemCount() {
        // Counts only the items list; subItems is not included.
        return this.items.size();
    }

    static {
        DEFAULT_INSTANCE = new ScanConfig();
        k2_2.p(ScanConfig.class, DEFAULT_INSTANCE);
    }

    public static ScanConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
