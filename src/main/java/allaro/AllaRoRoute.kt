/*
 * Navigation action to allaRoRoute, launched single-top so a repeat does not stack a duplicate
 * entry.
 */
package allaro

import androidx.navigation.navOptions
import app.navigation.NavigationAction

val AllaRoRoute =
    NavigationAction.NavigateToAction("allaRoRoute", navOptions { launchSingleTop = true }, null)
