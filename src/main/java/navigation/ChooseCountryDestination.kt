/*
 * Prebuilt navigate action to chooseCountryRoute; launchSingleTop stops a second copy stacking
 * when it is already on top.
 */
package navigation

import androidx.navigation.navOptions
import app.navigation.NavigationAction

object ChooseCountryDestination {
    val destination: NavigationAction.NavigateToAction =
        NavigationAction.NavigateToAction(
            "chooseCountryRoute",
            navOptions { launchSingleTop = true },
            null
        )
}
