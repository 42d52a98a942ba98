package transitions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

/** The name the taxi where-to-go route's enter transition calls: the same slide as enterTransition. */
fun slideEnter(scope: AnimatedContentTransitionScope<NavBackStackEntry>, type: Int): EnterTransition =
    enterTransition(scope, type)

/** The name the taxi where-to-go route's exit transition calls: the same slide as exitTransition. */
fun slideExit(scope: AnimatedContentTransitionScope<NavBackStackEntry>, type: Int): ExitTransition =
    exitTransition(scope, type)
