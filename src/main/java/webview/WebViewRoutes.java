/*
 * Turns WebViewArgs into a navigation action by serializing them to JSON with Moshi and placing
 * the escaped text into the webViewRoute path.
 */
package webview;

import android.net.Uri;

import app.navigation.NavigationAction;

import androidx.navigation.NavOptions;

import tormevan.app.ui.screens.webview.WebViewArgs;

import com.squareup.moshi.Moshi;

public final class WebViewRoutes {
    public static final NavigationAction.NavigateToAction createWebViewRoute(WebViewArgs args, NavOptions navOptions) {
        Moshi moshi = new Moshi.Builder().build();

        String encodedArgs = moshi.adapter(WebViewArgs.class).toJson(args);

        // Example: JSON holding a+b becomes a%2Bb after the replaces, and Uri.encode then turns
        // its % into %25, giving a%252Bb in the route.
        String placeHolder = "{argumentPlaceholder}";
        // "%" is escaped before "+" so the inserted "%2B" is not escaped again.
        return new NavigationAction.NavigateToAction(
                "webViewRoute/{argumentPlaceholder}".replace(placeHolder,
                        Uri.encode(encodedArgs.replace("%", "%25").replace("+", "%2B"))),
                navOptions,
                null
        );
    }
}
