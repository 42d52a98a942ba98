/*
 * Picks the exit animation of a destination by where navigation goes, passing the scope and a type
 * number to exitTransition.
 */
package app.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import routes.matchesRoute
import transitions.exitTransition

object HomeRouteExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {

    /**
     * Exit transition: type 3 when going to the home route, type 5 otherwise.
     */
    override fun invoke(it: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        // targetState is the entry being navigated to, so this tests the destination about to
        // appear; for example, leaving toward "homeRoute" gives type 3.
        return if (matchesRoute(it.targetState.destination, "homeRoute")) {
            exitTransition(
                it,
                3
            )
        } else {
            exitTransition(
                it,
                5
            )
        }
    }
}
