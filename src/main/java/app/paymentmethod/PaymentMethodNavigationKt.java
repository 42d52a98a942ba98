package app.paymentmethod;

import app.navigation.NavigationAction;

import android.net.Uri;

import androidx.navigation.NavOptions;

import tormevan.app.ui.screens.paymentmethod.PaymentMethodArgs;

import com.squareup.moshi.Moshi;

/**
 * Navigation helper for Payment Method route
 */
public final class PaymentMethodNavigationKt {
    /**
     * Builds a navigation action for PaymentMethodRoute with args
     */
    public static final NavigationAction.NavigateToAction buildRoute(PaymentMethodArgs paymentMethodArgs, NavOptions navOptions) {
        // Moshi here uses a builder with no custom adapters added.
        Moshi.Builder builder = new Moshi.Builder();
        // '%' and '+' in the JSON are escaped before it is encoded into the route
        String route = "paymentMethodRoute/{argumentPlaceholder}".replace("{argumentPlaceholder}",
                Uri.encode(builder.build().adapter(PaymentMethodArgs.class).toJson(paymentMethodArgs).replace("%", "%25").replace("+",
                "%2B")));
        return new NavigationAction.NavigateToAction(route, navOptions, null);
    }

    /**
     * Destination for Payment Method route
     */
    public static final NavigationAction.NavigateToAction destination(PaymentMethodArgs paymentMethodArgs) {
        // The navigation options reuse an existing top destination (launchSingleTop).
        return buildRoute(paymentMethodArgs, androidx.navigation.NavOptionsBuilderKt.navOptions(builder -> {
            builder.setLaunchSingleTop(true);
            return kotlin.Unit.INSTANCE;
        }));
    }
}
