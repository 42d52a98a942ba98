package app.corporate

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection

/**
 * Exit transition for this entry, applied whatever the destination is.
 */
object CurrentEntryArgumentsResolver :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {

    /**
     * The argument 5 selects which exit animation the shared transition helper plays.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? =
        scope.slideOutOfContainer(SlideDirection.End)
}
