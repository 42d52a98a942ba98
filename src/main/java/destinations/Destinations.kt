package destinations

import androidx.navigation.navOptions
import app.navigation.NavigationAction

/** Navigation targets the app-level handlers need before any screen is shown. */
object Destinations {
    /**
     * Where the app starts over on logout: the registration graph, with every entry above the
     * root graph popped so back cannot return to a signed-in screen.
     */
    val start = NavigationAction.NavigateToAction(
        route = "registrationGraph",
        navOptions = navOptions {
            popUpTo("rootGraph")
            launchSingleTop = true
        }
    )
}
