/*
 * Chooses the exit transition by where navigation is heading: exitTransition(4) is used only when
 * the target destination matches the payment method route.
 */
package app.corporate

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import navigation.matchesRoute
import app.navigation.transitions.exitTransition

object CurrentEntryPaymentRouteResolver :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {

    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? =
        if (matchesRoute(scope.targetState.destination, "paymentMethodRoute/{argumentPlaceholder}")) {
            scope.exitTransition(4)
        } else {
            // Returning null means any other target gets no transition from this resolver.
            null
        }
}
