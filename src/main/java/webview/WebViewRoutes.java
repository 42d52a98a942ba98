package webview;

import app.json.UrlEncoder;

import app.navigation.NavigationAction;

import routing.NavOptions;

import text.StringReplacer;

import tormevan.app.ui.screens.webview.WebViewArgs;

import com.squareup.moshi.Moshi;

public final class WebViewRoutes {
    public static final NavigationAction.NavigateToAction createWebViewRoute(WebViewArgs args, NavOptions navOptions) {
        Moshi moshi = new Moshi(new Moshi.Builder());

        // The args travel as JSON inside the route path, so the JSON is escaped and URL-encoded
        // before it is substituted in.
        String encodedArgs = moshi.adapter(WebViewArgs.class).toJson(args);

        // This must match the token in the route template exactly, or the replace leaves the
        // template unchanged.
        String placeHolder = "{argumentPlaceholder}";
        // "%" is escaped before "+" so the inserted "%2B" is not escaped again.
        return new NavigationAction.NavigateToAction(
                StringReplacer.replace("webViewRoute/{argumentPlaceholder}", placeHolder,
                        UrlEncoder.encode(StringReplacer.replace(StringReplacer.replace(encodedArgs, "%", "%25"), "+", "%2B"))),
                navOptions,
                null
        );
    }
}
