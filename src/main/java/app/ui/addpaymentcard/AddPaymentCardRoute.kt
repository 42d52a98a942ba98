/*
 * Turns add-card arguments into a navigation action: serialized to JSON with Moshi, escaped,
 * URI-encoded into the route template, and launched single-top.
 */
package app.ui.addpaymentcard

import androidx.navigation.navOptions
import app.navigation.NavigationAction
import android.net.Uri
import com.squareup.moshi.Moshi
import tormevan.app.ui.screens.paymentaddcard.AddPaymentCardArgs

fun buildRoute(args: AddPaymentCardArgs): NavigationAction.NavigateToAction {
    // For example, a '+' in the JSON becomes '%2B', and then Uri.encode turns it into '%252B'.
    val adapter = Moshi.Builder().build().adapter(AddPaymentCardArgs::class.java)
    val jsonPayload = adapter.toJson(args)

    // The JSON argument is escaped for '%' and '+' before being encoded into the route
    val routePath = "addPaymentCardRoute/{argumentPlaceholder}".replace(
        oldValue = "{argumentPlaceholder}",
        newValue = Uri.encode(jsonPayload
            .replace("%", "%25")
            .replace("+", "%2B")),
    )

    // Single top keeps a second copy off the stack when this route is already on top.
    val navOptions = navOptions {
        launchSingleTop = true
    }

    return NavigationAction.NavigateToAction(
        route = routePath,
        navOptions = navOptions,
    )
}
