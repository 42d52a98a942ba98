/*
 * Builds the navigation action for the cancel-reservation route by turning the arguments into
 * Moshi JSON and URL-encoding them into the route path.
 */
package app.ui.cancel

import androidx.navigation.navOptions
import app.navigation.NavigationAction
import com.squareup.moshi.Moshi
import android.net.Uri
import tormevan.app.ui.screens.reservationcancel.CancelReservationArgs

internal fun buildRoute(args: CancelReservationArgs): NavigationAction.NavigateToAction {
    val serializedArgs =
        Moshi.Builder().build().adapter(CancelReservationArgs::class.java).toJson(args)
    // Uri.encode escapes the hand-made escapes again, so a '+' in the JSON becomes '%2B' and then
    // '%252B'.
    val encodedArgs = Uri.encode(
        serializedArgs
            .replace("%", "%25")
            .replace("+", "%2B")
    )

    val route = "cancelReservationRoute/{argumentPlaceholder}".replace("{argumentPlaceholder}", encodedArgs)
    val navOptions = navOptions { launchSingleTop = true }
    return NavigationAction.NavigateToAction(route, navOptions, null)
}
