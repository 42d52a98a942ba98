package home

import androidx.navigation.navOptions
import app.navigation.NavigationAction

/** Where the start sends a signed-in rider: the home graph, clearing the splash. */
object HomeRoutes {
    val home = NavigationAction.NavigateToAction(
        "homeGraph",
        navOptions { popUpTo("splashRoute") { inclusive = true } },
    )
}
