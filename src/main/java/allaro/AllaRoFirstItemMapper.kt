package allaro

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection

class AllaRoFirstItemMapper(
) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
        // Stateless: every call forwards the scope with the constant 4 to enterTransition.
        return scope.slideIntoContainer(SlideDirection.Start)
    }
}
