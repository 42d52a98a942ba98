/*
 * Supplies an exit transition that is the same for every target, always delegating to the shared
 * exitTransition helper with argument 5.
 */
package app.corporate

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import app.navigation.transitions.exitTransition

object CurrentEntryArgumentsResolver :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {

    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? =
        scope.exitTransition(5)
}
