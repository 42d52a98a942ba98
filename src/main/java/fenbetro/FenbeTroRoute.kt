package fenbetro

import androidx.navigation.navOptions
import app.json.TextFormatter
import app.navigation.NavigationAction
import com.squareup.moshi.Moshi
import tormevan.app.ui.screens.fenbetro.FenbeTroArgs

fun buildRoute(
    args: FenbeTroArgs
): NavigationAction.NavigateToAction = NavigationAction.NavigateToAction(
    route = "fenbeTroRoute/{argumentPlaceholder}".replace(
        "{argumentPlaceholder}",
        TextFormatter.encode(
            Moshi.Builder().build().adapter(FenbeTroArgs::class.java).toJson(args)
                .replace("%", "%25")
                .replace("+", "%2B")
        )
    ),
    navOptions = navOptions {
        launchSingleTop = true
    },
    routePattern = null
)
