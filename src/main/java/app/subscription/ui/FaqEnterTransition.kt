package app.subscription.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import app.navigation.hasRoute
import app.navigation.transitions.exitTransition

internal object FaqEnterTransition : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition?> {
    override fun invoke(p1: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {
        // Only when the entry read from p1.f() has the FAQ route; for any other entry this returns
        // null instead.
        return exitTransition(
            if (hasRoute(p1.f().b, "allaRoRoute")) p1
            else return null,
            4
        )
    }
}
