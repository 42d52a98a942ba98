package transitions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

/**
 * The slide direction a transition type stands for: 0 left, 1 right, 2 up, 3 down, 4 start,
 * 5 end (the order of AnimatedContentTransitionScope.SlideDirection).
 */
fun slideDirection(type: Int): AnimatedContentTransitionScope.SlideDirection = when (type) {
    0 -> AnimatedContentTransitionScope.SlideDirection.Left
    1 -> AnimatedContentTransitionScope.SlideDirection.Right
    2 -> AnimatedContentTransitionScope.SlideDirection.Up
    3 -> AnimatedContentTransitionScope.SlideDirection.Down
    4 -> AnimatedContentTransitionScope.SlideDirection.Start
    else -> AnimatedContentTransitionScope.SlideDirection.End
}

/** The entering screen slides into the container in the direction of the given type. */
fun enterTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>, type: Int): EnterTransition =
    scope.slideIntoContainer(slideDirection(type))

/** The leaving screen slides out of the container in the direction of the given type. */
fun exitTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>, type: Int): ExitTransition =
    scope.slideOutOfContainer(slideDirection(type))
