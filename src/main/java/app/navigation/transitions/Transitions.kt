package app.navigation.transitions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

/** The entering screen slides in the direction of the given type (see transitions.slideDirection). */
fun AnimatedContentTransitionScope<NavBackStackEntry>.enterTransition(type: Int): EnterTransition =
    transitions.enterTransition(this, type)

/** The leaving screen slides out in the direction of the given type (see transitions.slideDirection). */
fun AnimatedContentTransitionScope<NavBackStackEntry>.exitTransition(type: Int): ExitTransition =
    transitions.exitTransition(this, type)

/** The same slide, with the scope passed as the first argument. */
@JvmName("enterTransitionOf")
fun enterTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>, type: Int): EnterTransition =
    transitions.enterTransition(scope, type)

/** The same slide, with the scope passed as the first argument. */
@JvmName("exitTransitionOf")
fun exitTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>, type: Int): ExitTransition =
    transitions.exitTransition(scope, type)
