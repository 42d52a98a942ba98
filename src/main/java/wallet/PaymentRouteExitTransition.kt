/*
 * Picks the exit animation by the screen being opened: leaving toward the web payment, promo code
 * or payment method route gives buildExitTransition with argument 5, and any other target gives
 * null.
 */
package wallet

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import app.ui.buildExitTransition
import navigation.matchesRoute

object PaymentRouteExitTransition {
    operator fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {
        // Unlike the enter transition, this checks targetState, the destination being navigated
        // to.
        val destination = scope.targetState.destination
        return when {
            matchesRoute(destination, "webPaymentRoute/{argumentPlaceholder}") ||
                matchesRoute(destination, "addPromoCodeRoute") ||
                matchesRoute(destination, "paymentMethodRoute/{argumentPlaceholder}") ->
                buildExitTransition(scope, 5)

            else -> null
        }
    }
}
