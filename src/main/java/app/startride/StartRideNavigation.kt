package app.startride

import androidx.navigation.navOptions
import app.navigation.NavigationAction
import android.net.Uri
import com.squareup.moshi.Moshi
import tormevan.app.ui.screens.startride.StartRideArgs

/**
 * Builds the start-ride route by placing the encoded JSON of args into the single argument slot.
 */
fun createRoute(args: StartRideArgs): NavigationAction.NavigateToAction {

    // '%' and '+' are escaped first so the JSON survives being placed in the route
    val route = "startRideRoute/{argumentPlaceholder}".replace(
        "{argumentPlaceholder}", Uri.encode(Moshi.Builder().build().adapter(StartRideArgs::class.java)
            .toJson(args).replace("%", "%25").replace("+", "%2B"))
    )
    // launchSingleTop keeps a second start-ride request from stacking a duplicate screen on top.
    return NavigationAction.NavigateToAction(route, navOptions { launchSingleTop = true })
}
