package home

import android.net.Uri
import app.navigation.NavigationAction
import com.squareup.moshi.Moshi
import tormevan.app.ui.screens.endride.EndRideArgs

/**
 * Destinations the home screen's flows open. The end-ride screen's args travel as URL-encoded JSON
 * in the path, read back by EndRideViewModel.
 */
object HomeDestinations {
    const val END_RIDE_ROUTE = "endRideRoute/{argumentPlaceholder}"

    @JvmStatic
    fun createEndRideDestination(args: EndRideArgs): NavigationAction.NavigateToAction {
        val json = Moshi.Builder().build().adapter(EndRideArgs::class.java).toJson(args)
        return NavigationAction.NavigateToAction(
            END_RIDE_ROUTE.replace("{argumentPlaceholder}", Uri.encode(json.replace("%", "%25").replace("+", "%2B"))),
        )
    }
}
