/*
 * Builds the navigation action for the support screen. The SupportArgs are serialized to JSON with
 * Moshi, escaped, passed through encodeUrl and put into the route pattern, then paired with
 * single-top options.
 */
package app.ui.support

import androidx.navigation.navOptions
import urlutil.encodeUrl
import app.navigation.NavigationAction
import tormevan.app.ui.screens.support.SupportArgs
import com.squareup.moshi.Moshi

object SupportRoutes {
    fun support(args: SupportArgs): NavigationAction.NavigateToAction {
        val builder = Moshi.Builder()
        // The % replacement must run before the + one. For a+b% the result is a%2Bb%25, while the
        // reverse order would turn the new %2B into %252B.
        val navArgsJson = builder.build().adapter(SupportArgs::class.java).toJson(args)
            .replace("%", "%25")
            .replace("+", "%2B")
        val route = "supportRoute/{argumentPlaceholder}".replace(
            "{argumentPlaceholder}",
            encodeUrl(navArgsJson)
        )
        val options = navOptions(SupportRouteOptionsLambda)
        return NavigationAction.NavigateToAction(route, options, null)
    }
}
