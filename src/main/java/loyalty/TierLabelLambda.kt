/*
 * Navigation enter transition that calls the shared enterTransition extension on the given scope
 * with 2. It is a stateless object, so one instance serves every call.
 */
package loyalty

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import app.navigation.transitions.enterTransition

internal object TierLabelLambda : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        return scope.enterTransition(2)
    }
}
