package cancelride

import androidx.navigation.navOptions
import android.net.Uri
import app.navigation.NavigationAction
import com.squareup.moshi.Moshi
import tormevan.app.ui.screens.taxicancelride.CancelTaxiRideArgs

const val CANCEL_TAXI_RIDE_ROUTE = "cancelTaxiRideRoute/{argumentPlaceholder}"

/**
 * Defines the route to the CancelTaxiRideScreen.
 * The arguments are serialized to JSON and escaped before being put into the route.
 */
fun CancelTaxiRideArgs.buildRoute(): NavigationAction.NavigateToAction {
    // A new Moshi instance is built on each call, so the arguments are encoded without any custom
    // adapters.
    val json = Moshi.Builder().build().adapter(CancelTaxiRideArgs::class.java).toJson(this)
    val route = CANCEL_TAXI_RIDE_ROUTE.replace(
        "{argumentPlaceholder}",
        Uri.encode(json.replace("%", "%25").replace("+", "%2B"))
    )
    return NavigationAction.NavigateToAction(
        route = route,
        navOptions = navOptions { launchSingleTop = true },
        null,
    )
}
