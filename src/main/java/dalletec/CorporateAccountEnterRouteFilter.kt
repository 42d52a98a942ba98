/*
 * Supplies an exit animation, built by exitTransition with 4, only when navigating to a
 * destination whose route pattern is the corporate account route. Every other target gets null.
 */
package dalletec

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import transitions.exitTransition

internal object CorporateAccountEnterRouteFilter :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {
    override fun invoke(it: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? =
        if (it.targetState.destination.route == "corporateAccountRoute/{argumentPlaceholder}") exitTransition(it, 4)
        else null
}
