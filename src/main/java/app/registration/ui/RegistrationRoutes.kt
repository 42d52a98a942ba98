package app.registration.ui

import androidx.navigation.navOptions
import app.navigation.NavigationAction

/** Where the start sends a rider without a session: the registration graph, clearing the splash. */
object RegistrationRoutes {
    val registrationRoute = NavigationAction.NavigateToAction(
        "registrationGraph",
        navOptions { popUpTo("splashRoute") { inclusive = true } },
    )
}
