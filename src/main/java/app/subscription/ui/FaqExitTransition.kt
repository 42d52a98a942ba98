/*
 * Supplies an enter transition only when navigation starts from a destination matching
 * "allaRoRoute"; from any other origin it yields null.
 */
package app.subscription.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import navigation.matchesRoute
import app.navigation.transitions.enterTransition

internal object FaqExitTransition : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition?> {
    override fun invoke(p1: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
        // This checks initialState, the screen being left, not the target. A mismatch returns null
        // from invoke before enterTransition runs.
        return enterTransition(
            if (matchesRoute(p1.initialState.destination, "allaRoRoute")) p1
            else return null,
            5
        )
    }
}
