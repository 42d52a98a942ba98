/*
 * Converts between integer codes and the strings for a two-value checkout option and a seven-value
 * cancellation reason, and names two further status lists. It also has small helpers for Compose
 * box layout, algorithm registration and ASN.1 sequences. A code set can have several views: a
 * wire or constant value and a display name, both of which throw on unknown codes; a toString form
 * that returns the literal "null"; and a valueOf that reverses the display name. Codes start at 1,
 * so 0 matches no entry.
 */
package app.ui;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class CheckoutEnumNames {
    public static String checkoutOptionConstant(int option) {
        if (option == 1) {
            return "DEFAULT";
        }
        if (option == 2) {
            return "COMPLETE_IMMEDIATE_PURCHASE";
        }
        // Codes other than 1 and 2 throw NullPointerException through throw null.
        throw null;
    }

    public static String cancellationReasonValue(int reason) {
        if (reason == 1) {
            return "duplicate";
        }
        if (reason == 2) {
            return "fraudulent";
        }
        if (reason == 3) {
            return "requested_by_customer";
        }
        if (reason == 4) {
            return "abandoned";
        }
        if (reason == 5) {
            return "failed_invoice";
        }
        if (reason == 6) {
            return "void_invoice";
        }
        if (reason == 7) {
            return "automatic";
        }
        throw null;
    }

    /**
     * Starts a replaceable group with startKey, remembers a box measure policy through
     * innerComposer, then starts a second group with endKey. Neither group is ended here, so both
     * stay open for the caller.
     */
    public static MeasurePolicy boxMeasurePolicy(Composer composer, int startKey, Alignment alignment, boolean propagateMinConstraints, Composer innerComposer, int endKey) {
        composer.startReplaceableGroup(startKey);
        MeasurePolicy policy = BoxKt.rememberBoxMeasurePolicy(alignment, propagateMinConstraints, innerComposer, 0);
        composer.startReplaceableGroup(endKey);
        return policy;
    }

    /**
     * For example, a builder holding "AB" with suffix "C" registers key against "ABC". The method
     * then returns a new builder that holds only next, ready for the following entry.
     */
    public static StringBuilder appendAndRegister(StringBuilder builder, String suffix, ConfigurableProvider configurableProvider, String key, String next) {
        builder.append(suffix);
        configurableProvider.addAlgorithm(key, builder.toString());
        return new StringBuilder().append(next);
    }

    /**
     * The items collected so far become one DER sequence added to parent. The returned empty
     * vector lets the caller start the next sequence.
     */
    public static ASN1EncodableVector closeSequence(ASN1EncodableVector items, ASN1EncodableVector parent) {
        parent.add(new DERSequence(items));
        return new ASN1EncodableVector();
    }

    public static String checkoutOptionName(int option) {
        if (option == 1) {
            return "Default";
        }
        if (option == 2) {
            return "CompleteImmediatePurchase";
        }
        throw null;
    }

    public static String cancellationReasonName(int reason) {
        if (reason == 1) {
            return "Duplicate";
        }
        if (reason == 2) {
            return "Fraudulent";
        }
        if (reason == 3) {
            return "RequestedByCustomer";
        }
        if (reason == 4) {
            return "Abandoned";
        }
        if (reason == 5) {
            return "FailedInvoice";
        }
        if (reason == 6) {
            return "VoidInvoice";
        }
        if (reason == 7) {
            return "Automatic";
        }
        throw null;
    }

    public static String checkoutOptionToString(int option) {
        if (option == 1) {
            return "Default";
        }
        // Unlike checkoutOptionName, an unknown code returns the text "null" here instead of
        // throwing.
        if (option != 2) {
            return "null";
        }
        return "CompleteImmediatePurchase";
    }

    public static String registrationStatusName(int status) {
        if (status == 1) {
            return "ATTEMPT_MIGRATION";
        }
        if (status == 2) {
            return "NOT_GENERATED";
        }
        if (status == 3) {
            return "UNREGISTERED";
        }
        if (status == 4) {
            return "REGISTERED";
        }
        // Codes outside 1 to 5 return the text "null".
        if (status != 5) {
            return "null";
        }
        return "REGISTER_ERROR";
    }

    public static String triggerStateName(int state) {
        if (state == 1) {
            return "UNKNOWN";
        }
        if (state == 2) {
            return "NONE";
        }
        if (state == 3) {
            return "READY";
        }
        if (state != 4) {
            return "null";
        }
        return "FIRED";
    }

    public static String cancellationReasonToString(int reason) {
        if (reason == 1) {
            return "Duplicate";
        }
        if (reason == 2) {
            return "Fraudulent";
        }
        if (reason == 3) {
            return "RequestedByCustomer";
        }
        if (reason == 4) {
            return "Abandoned";
        }
        if (reason == 5) {
            return "FailedInvoice";
        }
        if (reason == 6) {
            return "VoidInvoice";
        }
        if (reason == 7) {
            return "Automatic";
        }
        return "null";
    }

    public static int checkoutOptionValueOf(String name) {
        // This is the inverse of cancellationReasonName, not of cancellationReasonValue:
        // "VoidInvoice" gives 6, while "void_invoice" is rejected. Matching is exact and
        // case-sensitive.
        if (name != null) {
            if (name.equals("Default")) {
                return 1;
            }
            if (name.equals("CompleteImmediatePurchase")) {
                return 2;
            }
            // An unmatched non-null name throws IllegalArgumentException with the name appended. A
            // null name throws NullPointerException below.
            throw new IllegalArgumentException("No enum constant com.stripe.android.GooglePayJsonFactory.TransactionInfo.CheckoutOption.".concat(name));
        }
        throw new NullPointerException("Name is null");
    }

    public static int cancellationReasonValueOf(String name) {
        if (name != null) {
            if (name.equals("Duplicate")) {
                return 1;
            }
            if (name.equals("Fraudulent")) {
                return 2;
            }
            if (name.equals("RequestedByCustomer")) {
                return 3;
            }
            if (name.equals("Abandoned")) {
                return 4;
            }
            if (name.equals("FailedInvoice")) {
                return 5;
            }
            if (name.equals("VoidInvoice")) {
                return 6;
            }
            if (name.equals("Automatic")) {
                return 7;
            }
            throw new IllegalArgumentException("No enum constant com.stripe.android.model.PaymentIntent.CancellationReason.".concat(name));
        }
        throw new NullPointerException("Name is null");
    }
}
