package app.camera.listeners

import app.navigation.NavigationAction
import androidx.navigation.navOptions

internal object LoginDestination {
    val loginRoute = NavigationAction.NavigateToAction(
        "loginRoute",
        navOptions {
            launchSingleTop = true
        },
        null,
    )
}
