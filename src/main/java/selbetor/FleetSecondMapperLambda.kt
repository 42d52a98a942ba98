/*
 * Singleton function object that supplies a navigation destination's exit transition by passing
 * the transition scope and 3 to exitTransition.
 */
package selbetor

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import transitions.exitTransition

internal object FleetSecondMapperLambda :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(it: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        return exitTransition(it, 3)
    }
}
