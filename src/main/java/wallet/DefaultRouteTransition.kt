package wallet

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection

object DefaultRouteTransition {
    /**
     * Always builds a transition, unlike the payment-specific ones, so it never returns null.
     */
    operator fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
        scope.slideIntoContainer(SlideDirection.Down)
}
