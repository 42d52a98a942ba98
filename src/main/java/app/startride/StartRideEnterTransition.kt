/*
 * Enter transition for the start ride destination, delegating to the shared enterTransition
 * helper.
 */
package app.startride

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import transitions.enterTransition

object StartRideEnterTransition :
    Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition?> {

    /**
     * Passes the constant 2 to the helper unchanged.
     */
    override fun invoke(p1: AnimatedContentTransitionScope<NavBackStackEntry>) = enterTransition(p1, 2)
}
