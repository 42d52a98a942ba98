/*
 * Singleton function object that supplies a navigation destination's enter transition by passing
 * the transition scope and 2 to enterTransition.
 */
package selbetor

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import transitions.enterTransition

internal object FleetMapperLambda : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(it: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        return enterTransition(it, 2)
    }
}
