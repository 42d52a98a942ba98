/*
 * Navigation exit transition that calls the shared exitTransition extension on the given scope
 * with 3. It is a stateless object, so one instance serves every call.
 */
package loyalty

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import app.navigation.transitions.exitTransition

internal object TierBadgeLambda : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        return scope.exitTransition(3)
    }
}
