package endride

import android.net.Uri
import app.navigation.NavigationAction
import com.squareup.moshi.Moshi
import tormevan.app.ui.screens.endride.EndRideArgs

/**
 * The end-ride screen's route (endRideScreen): its arguments travel as JSON in the path, "%" and
 * "+" escaped before the JSON is URL-encoded, as the other routes do.
 */
object EndRideDestinations {
    const val ROUTE = "endRideRoute/{argumentPlaceholder}"

    fun createEndRideDestination(args: EndRideArgs) = NavigationAction.NavigateToAction(
        ROUTE.replace(
            "{argumentPlaceholder}",
            Uri.encode(Moshi.Builder().build().adapter(EndRideArgs::class.java).toJson(args).replace("%", "%25").replace("+", "%2B")),
        ),
    )
}
