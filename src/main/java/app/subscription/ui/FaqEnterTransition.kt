/*
 * Supplies an exit transition only when the destination being navigated to matches "allaRoRoute";
 * for any other target it yields null.
 */
package app.subscription.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import navigation.matchesRoute
import app.navigation.transitions.exitTransition

internal object FaqEnterTransition : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition?> {
    override fun invoke(p1: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {
        // The else branch returns null from invoke itself, so exitTransition is never called for a
        // non-matching target.
        return exitTransition(
            if (matchesRoute(p1.targetState.destination, "allaRoRoute")) p1
            else return null,
            4
        )
    }
}
