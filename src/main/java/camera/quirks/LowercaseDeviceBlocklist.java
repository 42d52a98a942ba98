/*
 * Fills a static HashSet with two Pair entries when the class loads, each string lowercased under
 * Locale.US, so the stored values contain no capitals.
 */
package camera.quirks;

import android.util.Pair;

import androidx.camera.core.impl.Quirk;

import java.util.HashSet;
import java.util.Locale;

public class LowercaseDeviceBlocklist implements Quirk {
    public static final HashSet blockedDevicePairs = new HashSet();

    static {
        Locale locale = Locale.US;
        blockedDevicePairs.add(new Pair("sprd".toLowerCase(locale), "lemp".toLowerCase(locale)));
        blockedDevicePairs.add(new Pair("sprd".toLowerCase(locale), "DM20C".toLowerCase(locale)));
    }
}
