/*
 * Pop-exit for chooseCountryRoute: the leaving screen slides toward the End edge, opposite to
 * PopEnterTransition, which is rightward in left-to-right layouts.
 */
package navigation

import androidx.compose.animation.ExitTransition
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry

object PopExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        return scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End)
    }
}
