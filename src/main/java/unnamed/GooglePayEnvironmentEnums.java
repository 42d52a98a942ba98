/*
 * Provides a component factory that hands its container to the Firebase sessions registrar. It
 * also collects static helpers for a two-value environment, with code-to-name mapping in both
 * directions, plus an alignment name mapping. The remaining helpers make composer group calls and
 * build small values. Codes are one-based, and environmentFromName is the inverse of
 * environmentName.
 */
package unnamed;

import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import androidx.compose.runtime.Composer;

import java.util.HashMap;

import jc.a2_2;

public final class GooglePayEnvironmentEnums implements bf.f_2 {

    /**
     * Passes the container straight to FirebaseSessionsRegistrar.a and returns its result.
     */
    @Override
    public Object d(bf.x_2 container) {
        return FirebaseSessionsRegistrar.a(container);
    }

    /**
     * Capacity only presizes the builder, so the result always equals text.
     */
    public static String buildWithCapacity(int capacity, String text) {
        StringBuilder stringBuilder = new StringBuilder(capacity);
        stringBuilder.append(text);
        return stringBuilder.toString();
    }

    /**
     * Returns a new mutable map that holds the single type-to-value entry.
     */
    public static HashMap classToValueMapOf(Class type, a2_2 value) {
        HashMap hashMap = new HashMap<>();
        hashMap.put(type, value);
        return hashMap;
    }

    public static void resetComposerState(Composer composer) {
        composer.H();
        composer.I();
        composer.H();
        composer.H();
        composer.H();
        composer.I();
        composer.H();
        composer.H();
    }

    /**
     * Ignores every argument and always throws NullPointerException.
     */
    public static void throwIllegalState(Object value, int i, int i2, int i3) {
        throw null;
    }

    /**
     * 1 gives "Production" and 2 gives "Test". Other codes throw, while environmentWireName
     * returns "null" for them.
     */
    public static String environmentName(int value) {
        if (value == 1) return "Production";
        if (value == 2) return "Test";
        throw null;
    }

    /**
     * 1 keeps "meet" and 2 reassigns meet to "slice"; other codes give "null".
     */
    public static String alignmentName(int value) {
        String meet = "meet";
        String slice = "slice";
        if (value == 1) {
        } else if (value != 2) {
            return "null";
        } else {
            meet = slice;
        }
        return meet;
    }

    public static String environmentWireName(int value) {
        if (value == 1) return "Production";
        if (value == 2) return "Test";
        return "null";
    }

    /**
     * Exact, case-sensitive inverse of environmentName. A null name throws NullPointerException,
     * and any other unknown name throws IllegalArgumentException naming it.
     */
    public static int environmentFromName(String name) {
        if (name != null) {
            if (name.equals("Production")) {
                return 1;
            } else if (name.equals("Test")) {
                return 2;
            } else {
                throw new IllegalArgumentException("No enum constant com.stripe.android.paymentsheet.PaymentSheet.GooglePayConfiguration.Environment.".concat(name));
            }
        } else {
            throw new NullPointerException("Name is null");
        }
    }

}
