/*
 * Always supplies the exit animation built by exitTransition with 5, for any pair of destinations,
 * matching the value the exit route filter passes.
 */
package dalletec

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import transitions.exitTransition

internal object CorporateAccountExitTransition :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {
    override fun invoke(it: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? =
        exitTransition(it, 5)
}
