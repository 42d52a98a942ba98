/*
 * Supplies an enter animation, built by enterTransition with 5, only when returning from a
 * destination whose route pattern is the corporate account route. Every other origin gets null.
 */
package dalletec

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import transitions.enterTransition

internal object CorporateAccountExitRouteFilter :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {
    override fun invoke(it: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? =
        if (it.initialState.destination.route == "corporateAccountRoute/{argumentPlaceholder}") enterTransition(it, 5)
        else null
}
