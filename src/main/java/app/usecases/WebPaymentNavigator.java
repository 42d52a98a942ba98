/*
 * Sends the user to a web payment, either in an external activity or in the in-app web payment
 * screen. With usePopupCallback it starts an activity built from the URL, with a
 * BrowserNotFoundHandler bound to this navigator, and then, if messageKey is given, pops the back
 * stack toward that route. Otherwise it serializes url, data and messageKey to JSON with Moshi,
 * escapes the JSON into one route segment and navigates there with PopUpToSaveStateLambda options.
 */
package app.usecases;

import android.net.Uri;

import androidx.navigation.NavOptions;
import androidx.navigation.NavOptionsBuilderKt;

import app.navigation.NavigationAction;
import app.navigation.Navigator;
import app.navigation.ToastManager;

import tormevan.app.ui.screens.webpayment.WebPaymentArgs;

import app.ui.navigation.PopUpToSaveStateLambda;

import com.squareup.moshi.Moshi;

public final class WebPaymentNavigator {
    public final Navigator navigator;
    public final ToastManager externalNavigator;

    public WebPaymentNavigator(Navigator navigator, ToastManager externalNavigator) {
        this.navigator = navigator;
        this.externalNavigator = externalNavigator;
    }

    public final void navigateToWebPayment(String url, String data, String messageKey, boolean usePopupCallback) {
        Navigator navigator1 = this.navigator;

        if (usePopupCallback) {
            UrlIntentBuilder intentBuilder = new UrlIntentBuilder(url);

            BrowserNotFoundHandler errorHandler = new BrowserNotFoundHandler(this);

            NavigationAction startActivityAction = new NavigationAction.StartActivityAction(intentBuilder, errorHandler);
            navigator1.sendEvent(startActivityAction);

            if (messageKey != null) {
                // Sent after the activity start, so the pop is queued behind it; a null messageKey
                // leaves the back stack alone.
                NavigationAction popAction = new NavigationAction.PopBackStackUpToAction(messageKey, true, null, false);
                navigator1.sendEvent(popAction);
            }
        } else {
            WebPaymentArgs routeArgs = new WebPaymentArgs(url, data, messageKey);

            Moshi.Builder moshiBuilder = new Moshi.Builder();
            // A new Moshi instance and adapter are built on every call.
            String jsonRepresentation = moshiBuilder.build().adapter(WebPaymentArgs.class).toJson(routeArgs);

            // % is replaced first so the %25 it produces is not altered again, and + becomes %2B.
            // Uri.encode then encodes the whole string, those percent signs included, so "a+b"
            // becomes "a%2Bb" and then "a%252Bb".
            String encodedRoute = jsonRepresentation.replace("%", "%25").replace("+", "%2B");

            // The encoded JSON fills one path segment; Uri.encode also escapes any slash, so the
            // segment cannot split.
            String formattedRoute = "webPaymentRoute/{argumentPlaceholder}".replace("{argumentPlaceholder}",
                    Uri.encode(encodedRoute));

            NavOptions navOptions = NavOptionsBuilderKt.navOptions(PopUpToSaveStateLambda.INSTANCE);
            NavigationAction navAction = new NavigationAction.NavigateToAction(formattedRoute, navOptions, null);
            navigator1.sendEvent(navAction);
        }
    }
}
