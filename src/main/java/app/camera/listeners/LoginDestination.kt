package app.camera.listeners

import androidx.activity.z_2
import app.navigation.NavigationAction
import navigation.OptionsBuilder

internal object LoginDestination {
    val loginRoute = NavigationAction.NavigateToAction(
        "loginRoute",
        z_2.H { options: OptionsBuilder ->
            options.launchSingleTop = true
        },
        null,
    )
}
