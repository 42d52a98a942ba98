/*
 * Supplies the exit transition for a navigation animation by passing the transition scope and the
 * fixed argument 5 to the shared exitTransition helper.
 */
package allaro

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import transitions.exitTransition

class AllaRoSecondItemMapper(
) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {
        return exitTransition(scope, 5)
    }
}
