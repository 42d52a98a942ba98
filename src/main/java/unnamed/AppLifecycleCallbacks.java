/*
 * Implements several callback interfaces with small adapters. Some delegate straight to static
 * helpers, for capture-result checks and JSON reading. One copies settings into shared static
 * fields when enabled, and one decides whether an incoming notification is passed on. The
 * remaining static helpers merge styles, append to builders, drive a composer and map small
 * integer codes to names. The class keeps no instance state; the only shared state it touches
 * lives in static fields of other classes.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;
import android.util.JsonReader;

import com.google.android.gms.internal.mlkit_vision_face_bundled.gb_2;
import com.google.android.gms.maps.model.LatLng;
import com.onesignal.i3_2;
import com.onesignal.q4_2;
import com.onesignal.x2_2;

import f2.n2_2;

import org.json.JSONObject;

import app.dispatch.t0_2;

import w2.g1_2;

public final class AppLifecycleCallbacks implements t0_2.e_2.a_2, s9.r_2.a_2, gg.f_2.a_2, kf.a_2.a_3, qc.a_2.l_2, q4_2.v_2 {

    /**
     * Ignores the given position, so this callback has no effect.
     */
    @Override
    public void f(LatLng latLng) {
    }

    @Override
    public String e(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo != null) {
            // Returns the minimum SDK level as a decimal string, e.g. "21". The minSdkVersion
            // field exists only from API 24, so older devices and a null ApplicationInfo both
            // yield the empty string.
            if (Build.VERSION.SDK_INT >= 24) {
                return String.valueOf(applicationInfo.minSdkVersion);
            }
        }
        return "";
    }

    @Override
    public boolean a(TotalCaptureResult totalCaptureResult) {
        // Passes false as the second argument to t0_2.a, whereas BillingAddressConfigs passes true
        // for the same check.
        return t0_2.a(totalCaptureResult, false);
    }

    @Override
    public Object d(JsonReader jsonReader) {
        return kf.a_2.a(jsonReader);
    }

    @Override
    public void g(boolean enabled) {
        if (enabled) {
            s9.w_2 settingsManager = s9.w_2.a;
            // Copies field o of the settings returned by s9.w_2.f into the static gb_2.b when
            // settings are found.
            s9.v_2 settings = s9.w_2.f(d9.x_2.b(), false);
            if (settings != null) {
                gb_2.b = settings.o;
            }
            // The flag tests gb_2.b itself, not settings. A value left from an earlier call still
            // sets gb_2.a even when no settings come back now, and a disabled call changes
            // nothing.
            if (gb_2.b != null) {
                gb_2.a = true;
            }
        }
    }

    /**
     * The notification reaches event.a only when its additional data holds a showInForeground key
     * whose value is true; in every other case event.a receives null.
     */
    public void j(i3_2 event) {
        try {
            x2_2 notification = event.d;
            JSONObject additionalData = notification.h;
            boolean showInForeground;
            // The key check also guards against null data, so getBoolean below runs only on
            // non-null data that has the key. A value that cannot be read as a boolean makes
            // getBoolean throw a JSONException.
            if (additionalData != null && additionalData.has("showInForeground")) {
                showInForeground = true;
            } else {
                showInForeground = false;
            }
            if (showInForeground && additionalData.getBoolean("showInForeground")) {
                event.a(notification);
            } else {
                event.a(null);
            }
        } catch (Throwable error) {
            // Checked exceptions such as JSONException leave through the unchecked helper
            // unchanged, since this method declares none.
            throw rethrowUnchecked(error);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as is. The
        // RuntimeException return type only lets callers write throw at the call site.
        throw (T) thrown;
    }

    // Merges a foreground style with another; brush styles keep their brush and fall back to the current alpha
    public static c4.k_2 resolveDimension(c4.k_2 style, c4.k_2 other) {
        // There are four cases by type. Both brushes give a new brush, and only other being a
        // brush returns other. Neither being a brush delegates to other.b. Only style being a
        // brush leaves style unchanged, because no branch matches.
        boolean otherIsBrush = other instanceof c4.b_2;
        if (otherIsBrush && style instanceof c4.b_2) {
            c4.b_2 brushStyle = (c4.b_2) other;
            float c = other.c();
            c4.l_2 fallbackAlpha = new c4.l_2(style);
            // When other.c() is NaN, the alpha comes from invoking fallbackAlpha, which is built
            // over style; any other value, e.g. 0.5, is used directly.
            float alpha = Float.isNaN(c) ? ((Number) fallbackAlpha.invoke()).floatValue() : c;
            g1_2 brush = brushStyle.a;
            style = new c4.b_2(brush, alpha);
        } else if (otherIsBrush && !(style instanceof c4.b_2)) {
            style = other;
        } else if (otherIsBrush || !(style instanceof c4.b_2)) {
            // Neither value is a brush here, so other.b combines other with a c4.m_2 that wraps
            // style.
            style = other.b(new c4.m_2(style));
        }
        return style;
    }

    /**
     * Appends the boolean as "true" or "false", then the suffix, and returns the whole builder
     * contents, e.g. a builder holding "on=" with true and ";" gives "on=true;".
     */
    public static String appendBoolAndString(StringBuilder builder, boolean value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Runs content with the updater, the composer and the boxed change flags, and only then calls
     * composer.e with key.
     */
    public static void invokeWithComposer(int changed, n2.a_2 content, n2_2 updater, f2.j_2 composer, int key) {
        content.invoke(updater, composer, Integer.valueOf(changed));
        composer.e(key);
    }

    /**
     * Codes 1 to 7 map to log level names, e.g. 4 gives "WARN". Any other code reaches throw null,
     * which throws a NullPointerException.
     */
    public static String logLevelName(int status) {
        if (status == 1) return "NONE";
        if (status == 2) return "FATAL";
        if (status == 3) return "ERROR";
        if (status == 4) return "WARN";
        if (status == 5) return "INFO";
        if (status == 6) return "DEBUG";
        if (status == 7) return "VERBOSE";
        throw null;
    }

    /**
     * Unlike logLevelName, an unknown code does not throw but returns the four-letter string
     * "null".
     */
    public static String statusName(int status) {
        if (status == 1) return "OK";
        if (status == 2) return "BAD_CONFIG";
        return "null";
    }

}
