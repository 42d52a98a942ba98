/*
 * Pop exit transition for the start ride destination, delegating to the shared exitTransition
 * helper.
 */
package app.startride

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import transitions.exitTransition

object StartRidePopExitTransition :
    Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition?> {

    /**
     * Passes the constant 3 to the helper unchanged.
     */
    override fun invoke(p1: AnimatedContentTransitionScope<NavBackStackEntry>) = exitTransition(p1, 3)
}
