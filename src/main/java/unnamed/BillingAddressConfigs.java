/*
 * Adapts two callback interfaces: a map callback with no effect and a capture-result check that
 * passes true. It also holds static helpers for a two-value billing address format, covering code
 * to name, name to code and code validation. Further helpers build small strings and indexes and
 * fill a parameter table for XMSS multi-tree signatures. Codes are one-based ints; depending on
 * the method, an unknown code either throws or maps to the string "null".
 */
package unnamed;

import android.hardware.camera2.TotalCaptureResult;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.HashMap;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.pqc.crypto.xmss.XMSSMTParameters;

import app.dispatch.t0_2;

public final class BillingAddressConfigs implements t0_2.e_2.a_2, qc.a_2.l_2 {

    @Override
    public void f(LatLng latLng) {
    }

    @Override
    public boolean a(TotalCaptureResult totalCaptureResult) {
        return t0_2.a(totalCaptureResult, true);
    }

    public static int[] _values() {
        return u.j0_2.d(8);
    }

    /**
     * Returns codes 1 to 4 unchanged, e.g. 3 takes the i2 = 3 branch and returns 3. Any other
     * value throws a NullPointerException through throw null.
     */
    public static int toEnumValue(int i) {
        int i2;
        if (i == 1) {
            i2 = 1;
        } else {
            i2 = 2;
            if (i == 2) {
            } else {
                i2 = 3;
                if (i == 3) {
                } else if (i == 4) {
                    i2 = 4;
                } else {
                    throw null;
                }
            }
        }
        return i2;
    }

    /**
     * Computes (base + offset) * stride + start, e.g. (2 + 1) * 4 + 5 = 17. Int overflow wraps
     * silently.
     */
    public static int computeIndex(int base, int offset, int stride, int start) {
        return (base + offset) * stride + start;
    }

    /**
     * The float uses Java's float formatting, e.g. "w=" with 1.5f and "px" gives "w=1.5px".
     */
    public static String concatWithFloat(String prefix, float value, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Appends the exception's toString, which includes its class name and message, or "null" when
     * exception is null.
     */
    public static String concatWithException(String prefix, IOException exception) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(exception);
        return sb.toString();
    }

    /**
     * Builds the multi-tree parameter set from height, layer count and tree digest and stores it
     * under key, replacing any earlier entry with the same key. Any validation of the values is up
     * to the XMSSMTParameters constructor.
     */
    public static void putXmssParams(int height, int layers, ASN1ObjectIdentifier treeDigest, HashMap hashMap, Integer key) {
        hashMap.put(key, new XMSSMTParameters(height, layers, treeDigest));
    }

    /**
     * Only null passes; any non-null value throws ClassCastException.
     */
    public static void checkIsNull(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    /**
     * 1 gives "Min" and 2 gives "Full". Other codes throw a NullPointerException, whereas
     * minFullName returns "null" for them.
     */
    public static String formatName(int value) {
        if (value == 1) return "Min";
        if (value == 2) return "Full";
        throw null;
    }

    /**
     * Codes 1 to 5 map to layout phase names, e.g. 3 gives "LayingOut"; other codes give the
     * string "null".
     */
    public static String layoutPhaseName(int value) {
        if (value == 1) return "Measuring";
        if (value == 2) return "LookaheadMeasuring";
        if (value == 3) return "LayingOut";
        if (value == 4) return "LookaheadLayingOut";
        if (value == 5) return "Idle";
        return "null";
    }

    public static String minFullName(int value) {
        String min = "Min";
        String full = "Full";
        if (value == 1) {
        } else if (value != 2) {
            return "null";
        } else {
            // Code 2 swaps in "Full", while code 1 falls through its empty branch and keeps "Min".
            min = full;
        }
        return min;
    }

    /**
     * Inverse of formatName. Matching is exact and case-sensitive, so "min" is rejected.
     */
    public static int fromNameBillingFormat(String name) {
        if (name != null) {
            if (name.equals("Min")) {
                return 1;
            } else if (name.equals("Full")) {
                return 2;
            } else {
                // The message appends the unknown name to a fully qualified constant prefix.
                throw new IllegalArgumentException("No enum constant com.stripe.android.googlepaylauncher.GooglePayLauncher.BillingAddressConfig.Format.".concat(name));
            }
        } else {
            // A null name throws NullPointerException with its own message rather than
            // IllegalArgumentException.
            throw new NullPointerException("Name is null");
        }
    }

}
