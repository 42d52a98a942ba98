/*
 * Builds the navigation action that opens the general error dialog as a single-top destination.
 */
package valvavik

import androidx.navigation.navOptions
import app.navigation.NavigationAction

public fun createRoute(): NavigationAction.NavigateToAction {
    return NavigationAction.NavigateToAction("generalErrorRoute", navOptions {
        launchSingleTop = true
    }, null)
}
