/*
 * Accepts an int only when LevelMapper.fromNumber maps it to a nonzero value. ScanConfig's schema
 * references this shared INSTANCE.
 */
package app.scan;

import as.LevelMapper;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n2_2;

public final class LevelVerifier implements n2_2 {
    public static final LevelVerifier INSTANCE;

    @Override
    public final boolean a(int i) {
        return LevelMapper.fromNumber(i) != 0;
    }

    static {
        INSTANCE = new LevelVerifier();
    }
}
