/*
 * Picks the enter animation of a destination by where navigation came from, passing the scope and
 * a type number to enterTransition.
 */
package app.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import routes.matchesRoute
import transitions.enterTransition

object HomeRouteEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {

    /**
     * Enter transition: type 2 when coming from the home route, type 4 otherwise.
     */
    override fun invoke(it: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        // initialState is the entry being left, so this tests the source destination; for example,
        // arriving from "homeRoute" gives type 2.
        return if (matchesRoute(it.initialState.destination, "homeRoute")) {
            enterTransition(
                it,
                2
            )
        } else {
            enterTransition(
                it,
                4
            )
        }
    }
}
