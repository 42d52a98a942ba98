package ratenav

import android.net.Uri
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import app.navigation.NavigationAction
import com.squareup.moshi.Moshi
import tormevan.app.ui.screens.rateride.RateRideArgs

/** Rating a ride opens over home: everything above home is popped. */
val rateRideNavOptions: NavOptionsBuilder.() -> Unit = { popUpTo("homeRoute") }

/** Opens the rating screen for the ride [args] describes. */
fun rateRideNavigation(args: RateRideArgs, navOptions: NavOptions): NavigationAction {
    val json = Moshi.Builder().build().adapter(RateRideArgs::class.java).toJson(args)
    return NavigationAction.NavigateToAction(
        "rateRideRoute/{argumentPlaceholder}".replace(
            "{argumentPlaceholder}", Uri.encode(json.replace("%", "%25").replace("+", "%2B"))
        ),
        navOptions,
    )
}
