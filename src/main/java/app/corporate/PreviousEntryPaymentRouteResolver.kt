/*
 * Chooses the enter transition by where navigation came from: enterTransition(5) is used only when
 * the initial destination matches the payment method route, otherwise null.
 */
package app.corporate

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import navigation.matchesRoute
import app.navigation.transitions.enterTransition

object PreviousEntryPaymentRouteResolver :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {

    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? =
        if (matchesRoute(scope.initialState.destination, "paymentMethodRoute/{argumentPlaceholder}")) {
            scope.enterTransition(5)
        } else {
            null
        }
}
