/*
 * Supplies a navigation enter transition by handing the animation scope to buildEnterTransition
 * with the fixed argument 3.
 */
package wallet

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import app.ui.buildEnterTransition

object DefaultRouteTransition {
    operator fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
        buildEnterTransition(scope, 3)
}
