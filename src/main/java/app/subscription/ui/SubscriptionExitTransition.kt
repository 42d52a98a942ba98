/*
 * Gives the subscription screen an exit transition on every navigation, with no route check. It
 * delegates to the shared exitTransition helper with the scope and the argument 3.
 */
package app.subscription.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import app.navigation.transitions.exitTransition

internal object SubscriptionExitTransition : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition?> {
    override fun invoke(p1: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {
        return exitTransition(p1, 3)
    }
}
