package app.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

/** The wallet's name for transitions.enterTransition: the entering screen slides in the given type's direction. */
fun buildEnterTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>, type: Int): EnterTransition =
    transitions.enterTransition(scope, type)

/** The wallet's name for transitions.exitTransition: the leaving screen slides out in the given type's direction. */
fun buildExitTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>, type: Int): ExitTransition =
    transitions.exitTransition(scope, type)
