/*
 * Supplies the enter transition for a navigation animation by passing the transition scope and the
 * fixed argument 4 to the shared enterTransition helper.
 */
package allaro

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import transitions.enterTransition

class AllaRoFirstItemMapper(
) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
        return enterTransition(scope, 4)
    }
}
