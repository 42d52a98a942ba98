package app.subscription.ui

import androidx.navigation.navOptions
import app.navigation.NavigationAction
import app.navigation.encodeArgument
import tormevan.app.ui.screens.subscriptions.SubscriptionArgs
import wi.b0_2

/**
 * Builds the navigation action for the subscriptions route; args travel as one serialized path
 * segment in place of the placeholder.
 */
fun SubscriptionRoute(args: SubscriptionArgs): NavigationAction.NavigateToAction {
    val route = "subscriptionsRoute/{argumentPlaceholder}"
    return NavigationAction.NavigateToAction(
        route = route.replace(
            oldValue = "{argumentPlaceholder}",
            // '%' and '+' are escaped in the JSON before it is encoded
            newValue = encodeArgument(
                b0_2(b0_2.a_2()).a(SubscriptionArgs::class.java).e(args)
                    .replace("%", "%25").replace("+", "%2B")
            )
        ),
        navOptions {
            b = true
        },
        null
    )
}
