/*
 * Builds the action that opens the insufficient funds dialog: Moshi turns the args into JSON, '%'
 * and '+' are escaped, and Uri.encode fills the route placeholder.
 */
package insufficientfunds

import androidx.navigation.navOptions
import android.net.Uri
import app.navigation.NavigationAction
import com.squareup.moshi.Moshi
import tormevan.app.ui.screens.insufficientfunds.InsufficientFundsArgs

fun buildRoute(
    args: InsufficientFundsArgs
): NavigationAction.NavigateToAction = NavigationAction.NavigateToAction(
    route = "insufficientFundsRoute/{argumentPlaceholder}".replace(
        "{argumentPlaceholder}",
        Uri.encode(
            Moshi.Builder().build().adapter(InsufficientFundsArgs::class.java).toJson(args)
                .replace("%", "%25")
                .replace("+", "%2B")
        )
    ),
    navOptions = navOptions {
        // Unlike the fenbeTro route, launchSingleRoute is set below to this dialog's route
        // pattern.
        launchSingleTop = true
    },
    launchSingleRoute = "insufficientFundsRoute/{argumentPlaceholder}"
)
