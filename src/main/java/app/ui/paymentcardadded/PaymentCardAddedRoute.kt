/*
 * Puts the card-added arguments into the route as Moshi JSON, escaping '%' and '+' before
 * URL-encoding, so the route's two decodes give back the original JSON.
 */
package app.ui.paymentcardadded

import android.net.Uri
import androidx.navigation.navOptions
import app.navigation.NavigationAction
import com.squareup.moshi.Moshi
import tormevan.app.ui.screens.paymentcardadded.PaymentCardAddedArgs

/** Opens the card-added dialog with its arguments as the route's JSON argument. */
fun buildRoute(args: PaymentCardAddedArgs): NavigationAction.NavigateToAction = NavigationAction.NavigateToAction(
    route = "paymentCardAddedRoute/{argumentPlaceholder}".replace(
        "{argumentPlaceholder}",
        Uri.encode(
            Moshi.Builder().build().adapter(PaymentCardAddedArgs::class.java).toJson(args)
                .replace("%", "%25")
                .replace("+", "%2B")
        )
    ),
    navOptions = navOptions {
        // Single-top keeps a second copy from stacking on the same destination.
        launchSingleTop = true
    },
)
