/*
 * Pop enter transition for the start ride destination when it reappears after a back navigation.
 */
package app.startride

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import app.navigation.isRoute

object StartRidePopEnterTransition :
    Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition?> {

    override fun invoke(p1: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {

        // Decides from the initial entry, which is the screen being popped off.
        val destination = p1.initialState.destination
        return when {
            // Coming back from support, wallet or payment method shows this screen without
            // animation, matching the exit rule that kept it visible.
            destination.isRoute("supportRoute/{argumentPlaceholder}") ||
                destination.isRoute("walletRoute/{argumentPlaceholder}") ||
                destination.isRoute("paymentMethodRoute/{argumentPlaceholder}") -> EnterTransition.None
            else -> null
        }
    }
}
