package app.corporate

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import app.navigation.route.matchesRoute
import app.navigation.transitions.enterTransition

object PreviousEntryPaymentRouteResolver :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {

    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? =
        if (scope.initialState.destination.matchesRoute("paymentMethodRoute/{argumentPlaceholder}")) {
            scope.enterTransition(5)
        } else {
            // Null leaves the choice to the navigation host's default enter transition.
            null
        }
}
