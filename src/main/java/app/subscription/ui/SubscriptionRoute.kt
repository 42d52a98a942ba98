/*
 * Builds a navigation action to the subscriptions route. Moshi serializes SubscriptionArgs to
 * JSON, which is then URL-encoded into the path in place of {argumentPlaceholder}.
 */
package app.subscription.ui

import androidx.navigation.navOptions
import app.navigation.NavigationAction
import android.net.Uri
import com.squareup.moshi.Moshi
import tormevan.app.ui.screens.subscriptions.SubscriptionArgs

fun SubscriptionRoute(args: SubscriptionArgs): NavigationAction.NavigateToAction {
    val route = "subscriptionsRoute/{argumentPlaceholder}"
    // Characters are escaped twice. For example, '+' first becomes %2B, then Uri.encode turns its
    // '%' into %25, giving %252B in the route.
    return NavigationAction.NavigateToAction(
        route = route.replace(
            oldValue = "{argumentPlaceholder}",
            // '%' and '+' are escaped in the JSON before it is encoded
            newValue = Uri.encode(
                Moshi.Builder().build().adapter(SubscriptionArgs::class.java).toJson(args)
                    .replace("%", "%25").replace("+", "%2B")
            )
        ),
        navOptions {
            // If this destination is already on top of the back stack, navigating reuses it
            // instead of stacking a second copy.
            launchSingleTop = true
        },
        null
    )
}
