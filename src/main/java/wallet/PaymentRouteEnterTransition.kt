/*
 * Picks the enter animation by the screen being left: arriving from the web payment, promo code or
 * payment method route gives buildEnterTransition with argument 4, and any other origin gives
 * null.
 */
package wallet

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import app.ui.buildEnterTransition
import navigation.matchesRoute

object PaymentRouteEnterTransition {
    operator fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
        // initialState is the entry being navigated away from.
        val destination = scope.initialState.destination
        return when {
            matchesRoute(destination, "webPaymentRoute/{argumentPlaceholder}") ||
                matchesRoute(destination, "addPromoCodeRoute") ||
                matchesRoute(destination, "paymentMethodRoute/{argumentPlaceholder}") ->
                buildEnterTransition(scope, 4)

            else -> null
        }
    }
}
