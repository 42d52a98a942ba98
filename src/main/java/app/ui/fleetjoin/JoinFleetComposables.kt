/*
 * Holds the navigation content lambda that shows the join-fleet dialog and ignores the back stack
 * entry.
 */
package app.ui.fleetjoin

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object JoinFleetComposables {

    val joinFleetContent: @Composable (NavBackStackEntry) -> Unit = {
        JoinFleetContent()
    }
}
