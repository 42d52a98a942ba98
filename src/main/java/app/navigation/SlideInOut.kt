package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import transitions.enterTransition
import transitions.exitTransition

/** The screen slides in the direction of the given type (see transitions.slideDirection). */
fun slideIn(scope: AnimatedContentTransitionScope<NavBackStackEntry>, type: Int): EnterTransition =
    enterTransition(scope, type)

/** The screen slides out in the direction of the given type (see transitions.slideDirection). */
fun slideOut(scope: AnimatedContentTransitionScope<NavBackStackEntry>, type: Int): ExitTransition =
    exitTransition(scope, type)
