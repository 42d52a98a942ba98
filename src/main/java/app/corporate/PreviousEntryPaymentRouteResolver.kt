package app.corporate

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import navigation.matchesRoute
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection

object PreviousEntryPaymentRouteResolver :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {

    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? =
        if (matchesRoute(scope.initialState.destination, "paymentMethodRoute/{argumentPlaceholder}")) {
            scope.slideIntoContainer(SlideDirection.End)
        } else {
            // Null leaves the choice to the navigation host's default enter transition.
            null
        }
}
