/*
 * Gives the subscription screen an enter transition on every navigation, with no route check. It
 * delegates to the shared enterTransition helper with the scope and the argument 2.
 */
package app.subscription.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import app.navigation.transitions.enterTransition

internal object SubscriptionEnterTransition : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition?> {
    override fun invoke(p1: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
        return enterTransition(p1, 2)
    }
}
