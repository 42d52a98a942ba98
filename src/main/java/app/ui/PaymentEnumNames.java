/*
 * Converts between integer codes and the strings for a two-value billing format and a three-value
 * microdeposit type, and names queue and error states. It also has helpers for Compose box layout,
 * string joining and algorithm registration. Constant, value and display-name lookups throw on
 * unknown codes; toString-style and state-name lookups return the literal "null". The valueOf
 * methods reverse the display names, and codes start at 1.
 */
package app.ui;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class PaymentEnumNames {
    public static String billingFormatConstant(int format) {
        if (format == 1) {
            return "MIN";
        }
        if (format == 2) {
            return "FULL";
        }
        // Codes other than 1 and 2 throw NullPointerException through throw null.
        throw null;
    }

    public static String microdepositTypeValue(int type) {
        if (type == 1) {
            return "amounts";
        }
        if (type == 2) {
            return "descriptor_code";
        }
        if (type == 3) {
            return "unknown";
        }
        throw null;
    }

    /**
     * Starts two replaceable groups, startKey and then endKey, around remembering the policy, and
     * ends neither of them.
     */
    public static MeasurePolicy boxMeasurePolicy(Composer composer, int startKey, Alignment alignment, boolean propagateMinConstraints, Composer innerComposer, int endKey) {
        composer.startReplaceableGroup(startKey);
        MeasurePolicy policy = BoxKt.rememberBoxMeasurePolicy(alignment, propagateMinConstraints, innerComposer, 0);
        composer.startReplaceableGroup(endKey);
        return policy;
    }

    public static String concat(String first, String second, String third, String fourth) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        return sb.toString();
    }

    /**
     * Registration happens before the join, so the provider has been updated even though the
     * caller only gets back prefix + suffix, which is unrelated to key and value.
     */
    public static String addAlgorithmAndConcat(ConfigurableProvider configurableProvider, String key, String value, String prefix, String suffix) {
        configurableProvider.addAlgorithm(key, value);
        return prefix + suffix;
    }

    public static String billingFormatName(int format) {
        if (format == 1) {
            return "Min";
        }
        if (format == 2) {
            return "Full";
        }
        throw null;
    }

    public static String microdepositTypeConstant(int type) {
        if (type == 1) {
            return "AMOUNTS";
        }
        if (type == 2) {
            return "DESCRIPTOR_CODE";
        }
        if (type == 3) {
            return "UNKNOWN";
        }
        throw null;
    }

    public static String billingFormatToString(int format) {
        if (format == 1) {
            return "Min";
        }
        // An unknown code returns the text "null", unlike billingFormatName.
        if (format != 2) {
            return "null";
        }
        return "Full";
    }

    public static String queueStateName(int state) {
        if (state == 1) {
            return "IDLE";
        }
        if (state == 2) {
            return "QUEUING";
        }
        if (state == 3) {
            return "QUEUED";
        }
        if (state != 4) {
            return "null";
        }
        return "RUNNING";
    }

    public static String errorStateName(int state) {
        // Only code 1 has a name, and every other code gives "null".
        if (state != 1) {
            return "null";
        }
        return "ERROR";
    }

    public static String microdepositTypeToString(int type) {
        if (type == 1) {
            return "AMOUNTS";
        }
        if (type == 2) {
            return "DESCRIPTOR_CODE";
        }
        if (type != 3) {
            return "null";
        }
        return "UNKNOWN";
    }

    public static int billingFormatValueOf(String name) {
        // This reverses billingFormatName, so "Min" gives 1 and "Full" gives 2. The case must
        // match exactly, so "MIN" is rejected.
        if (name != null) {
            if (name.equals("Min")) {
                return 1;
            }
            if (name.equals("Full")) {
                return 2;
            }
            throw new IllegalArgumentException("No enum constant com.stripe.android.GooglePayJsonFactory.BillingAddressParameters.Format.".concat(name));
        }
        throw new NullPointerException("Name is null");
    }

    public static int microdepositTypeValueOf(String name) {
        if (name != null) {
            if (name.equals("AMOUNTS")) {
                return 1;
            }
            if (name.equals("DESCRIPTOR_CODE")) {
                return 2;
            }
            if (name.equals("UNKNOWN")) {
                return 3;
            }
            // Unknown non-null names throw IllegalArgumentException, and a null name throws
            // NullPointerException below.
            throw new IllegalArgumentException("No enum constant com.stripe.android.model.MicrodepositType.".concat(name));
        }
        throw new NullPointerException("Name is null");
    }
}
