package app.paymentmethod;

import app.navigation.NavigationAction;

import app.json.n_2;

import k6.k0_2;

import kr.p_2;

import tormevan.app.ui.screens.paymentmethod.PaymentMethodArgs;

import com.squareup.moshi.Moshi;

/**
 * Navigation helper for Payment Method route
 */
public final class PaymentMethodNavigationKt {
    /**
     * Builds a navigation action for PaymentMethodRoute with args
     */
    public static final NavigationAction.NavigateToAction buildRoute(PaymentMethodArgs paymentMethodArgs, k0_2 navOptions) {
        // Moshi here uses a builder with no custom adapters added.
        Moshi.Builder builder = new Moshi.Builder();
        // '%' and '+' in the JSON are escaped before it is encoded into the route
        String route = p_2.N0("paymentMethodRoute/{argumentPlaceholder}", "{argumentPlaceholder}",
                n_2.g(p_2.N0(p_2.N0(new Moshi(builder).adapter(PaymentMethodArgs.class).toJson(paymentMethodArgs), "%", "%25"), "+",
                "%2B")));
        return new NavigationAction.NavigateToAction(route, navOptions, null);
    }

    /**
     * Destination for Payment Method route
     */
    public static final NavigationAction.NavigateToAction destination(PaymentMethodArgs paymentMethodArgs) {
        // The navigation options are built from EnableFlagLambda.
        return buildRoute(paymentMethodArgs, androidx.activity.z_2.H(EnableFlagLambda.INSTANCE));
    }
}
