/*
 * Static helpers that turn small integer codes into fixed strings: fully qualified class names and
 * short names for four framework codes, encoder state names and out-of-quota policy names. There
 * are also a few string-building and hashing shortcuts. The instance method implements the
 * callback interface by stepping a Cursor, so an instance can be passed where that interface is
 * expected. The code helpers share no state, and no call order is needed.
 */
package app.codec;

import android.database.Cursor;

import androidx.fragment.app.Fragment;

import b0.t1_2;

import e0.m2_2;

import k0.m_2;

import java.util.List;

public final class FrameworkNames implements za.r_2.a_2 {
    public static t1_2.a_2 getOption(m2_2 config) {
        // Passes m_2.D and a null second argument to config.c, then casts the result to the option
        // type.
        return config.c(m_2.D, null);
    }

    /**
     * Codes 1 to 4 each map to one class name, and frameworkName below uses the same codes. Any
     * other code throws NullPointerException through throw null instead of returning a fallback.
     */
    public static String frameworkClassName(int framework) {
        if (framework == 1) {
            return "com.facebook.react.bridge.NativeModule";
        }
        if (framework == 2) {
            return "io.flutter.embedding.engine.FlutterEngine";
        }
        if (framework == 3) {
            return "org.apache.cordova.CordovaActivity";
        }
        if (framework == 4) {
            return "com.unity3d.player.UnityPlayerActivity";
        }
        throw null;
    }

    public static String frameworkName(int framework) {
        if (framework == 1) {
            return "react-native";
        }
        if (framework == 2) {
            return "flutter";
        }
        if (framework == 3) {
            return "cordova";
        }
        if (framework == 4) {
            return "unity";
        }
        throw null;
    }

    /**
     * For example, a list hash of 10 with offset 3 and factor 31 gives (10 + 3) * 31 = 403. Large
     * values wrap silently under int overflow.
     */
    public static int hashWith(List list, int offset, int factor) {
        return (list.hashCode() + offset) * factor;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        // The fragment is appended through StringBuilder.append(Object), so its toString output is
        // used, and a null fragment becomes the text "null".
        sb.append(fragment);
        sb.append(suffix);
        return sb.toString();
    }

    public static String concat(String first, String second, String third, String fourth, String fifth) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        sb.append(fifth);
        return sb.toString();
    }

    public static String encoderStateName(int state) {
        if (state == 1) {
            return "CONFIGURED";
        }
        if (state == 2) {
            return "STARTED";
        }
        if (state == 3) {
            return "PAUSED";
        }
        if (state == 4) {
            return "STOPPING";
        }
        if (state == 5) {
            return "PENDING_START";
        }
        if (state == 6) {
            return "PENDING_START_PAUSED";
        }
        if (state == 7) {
            return "PENDING_RELEASE";
        }
        if (state == 8) {
            return "ERROR";
        }
        if (state == 9) {
            return "RELEASED";
        }
        // Any code outside 1 to 9 yields the literal text "null" rather than an exception, so this
        // is safe to use inside error messages such as InputFrameTask's.
        return "null";
    }

    public static String outOfQuotaPolicyName(int policy) {
        if (policy == 1) {
            return "RUN_AS_NON_EXPEDITED_WORK_REQUEST";
        }
        if (policy == 2) {
            return "DROP_WORK_REQUEST";
        }
        return "null";
    }

    // Advances the given cursor by one row.
    @Override
    public Object b(Object cursor) {
        // The boxed result is false once the cursor has moved past its last row, so a caller can
        // loop until it sees false.
        return ((Cursor) cursor).moveToNext();
    }
}
