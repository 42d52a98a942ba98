/*
 * Exit transition for the start ride destination, chosen by where navigation is heading.
 */
package app.startride

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import app.navigation.isRoute

object StartRideExitTransition :
    Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition?> {

    override fun invoke(p1: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {

        // Reads the target entry, which is the screen being navigated to, not the one leaving.
        val destination = p1.targetState.destination
        // Any other destination returns null, so no exit transition is specified here.
        return when {
            // Stay visible underneath these screens while they animate in
            destination.isRoute("supportRoute/{argumentPlaceholder}") ||
                destination.isRoute("walletRoute/{argumentPlaceholder}") ||
                destination.isRoute("paymentMethodRoute/{argumentPlaceholder}") ->
                with(p1) { ExitTransition.KeepUntilTransitionsFinished }
            else -> null
        }
    }
}
