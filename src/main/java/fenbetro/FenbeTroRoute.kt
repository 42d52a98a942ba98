/*
 * Builds the action that opens the save-card-cost dialog: Moshi turns the args into JSON, '%' and
 * '+' are escaped by hand, and Uri.encode fills the route placeholder.
 */
package fenbetro

import androidx.navigation.navOptions
import android.net.Uri
import app.navigation.NavigationAction
import com.squareup.moshi.Moshi
import tormevan.app.ui.screens.fenbetro.FenbeTroArgs

fun buildRoute(
    args: FenbeTroArgs
): NavigationAction.NavigateToAction = NavigationAction.NavigateToAction(
    route = "fenbeTroRoute/{argumentPlaceholder}".replace(
        "{argumentPlaceholder}",
        Uri.encode(
            Moshi.Builder().build().adapter(FenbeTroArgs::class.java).toJson(args)
                .replace("%", "%25")
                .replace("+", "%2B")
        )
    ),
    navOptions = navOptions {
        // This only sets single-top; launchSingleRoute is null here.
        launchSingleTop = true
    },
    launchSingleRoute = null
)
