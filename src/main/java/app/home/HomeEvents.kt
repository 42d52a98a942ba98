package app.home

import androidx.navigation.navOptions
import app.navigation.NavigationAction

/**
 * Navigation events into the home graph.
 */
object HomeEvents {
    /**
     * Opens the home graph once the rider is signed in; the registration graph is popped, so back
     * does not return to sign-up.
     */
    @JvmStatic
    fun create(): NavigationAction.NavigateToAction = NavigationAction.NavigateToAction(
        "homeGraph",
        navOptions { popUpTo("registrationGraph") { inclusive = true } },
        null,
    )
}
