/*
 * Converts between dp, sp and pixel values using a Density, including packed two-value sizes,
 * whose unspecified sentinel maps to the other size type's sentinel. Small string helpers name a
 * reason code and finish a builder with an int and a character.
 */
package androidx.activity;

import com.google.gson.internal.i_2;

import geometry.PackedSize;

import math.MathUtils;

import packing.LongPacker;

import unit.Density;
import unit.PackedDpSize;
import unit.PackedFloat;
import unit.UnitTypes;

public final class UnitConversions {

    /**
     * An infinite pixel result, positive or negative, returns Integer.MAX_VALUE; finite results
     * are rounded to the nearest int.
     */
    public static int dpToIntPx(float dp, Density d) {
        float p = d.dpToPx(dp);
        if (Float.isInfinite(p)) {
            return Integer.MAX_VALUE;
        }
        return MathUtils.roundToInt(p);
    }

    /**
     * Converts each half of the packed size with spToPx and repacks the two results. The
     * unspecified sentinel is not converted and comes back as the dp-size sentinel.
     */
    public static long rangeToPixels(long size, Density d) {
        int stable = PackedSize.stable;
        long result;
        if (size != PackedSize.UNSPECIFIED) {
            result = LongPacker.pack(d.spToPx(PackedSize.widthOf(size)), d.spToPx(PackedSize.heightOf(size)));
        } else {
            int dpStable = PackedDpSize.stable;
            result = PackedDpSize.UNSPECIFIED;
        }
        return result;
    }

    public static float spToPx(long sp, Density d) {
        // Rejects any packed value whose type bits don't match the sp tag. The result is value
        // times font scale times density; for example, 10 at scale 1.5 and density 2 gives 30.
        if (!UnitTypes.isType(PackedFloat.typeBits(sp), 4294967296L)) {
            throw new IllegalStateException("Only Sp can convert to Px".toString());
        }
        return d.fontScale() * PackedFloat.value(sp) * d.getDensity();
    }

    public static long rangeToSp(long size, Density d) {
        int stable = PackedDpSize.stable;
        long result;
        if (size != PackedDpSize.UNSPECIFIED) {
            result = i_2.b(d.dpToPx(PackedDpSize.getWidth(size)), d.dpToPx(PackedDpSize.getHeight(size)));
        } else {
            int sizeStable = PackedSize.stable;
            result = PackedSize.UNSPECIFIED;
        }
        return result;
    }

    /**
     * Only value 1 has a key name; any other value throws.
     */
    public static String reasonKeyName(int value) {
        switch (value) {
            case 1: return "user_initiated_with_custom_manual_entry";
        }
        throw null;
    }

    /**
     * Appends the int, then the character, and returns the builder's whole contents;
     * BackEventCompat ends its toString with it.
     */
    public static String appendPairAndGet(StringBuilder sb, int value, char type) {
        sb.append(value);
        sb.append(type);
        return sb.toString();
    }

    /**
     * Unlike reasonKeyName, an unknown value returns the string "null" instead of throwing.
     */
    public static String reasonDisplayName(int value) {
        if (value == 1) {
            return "USER_INITIATED_WITH_CUSTOM_MANUAL_ENTRY";
        }
        return "null";
    }
}
