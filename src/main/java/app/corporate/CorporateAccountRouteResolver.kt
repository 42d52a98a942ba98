/*
 * Supplies the enter transition for the corporate account destination, always delegating to the
 * shared enterTransition helper with argument 4 whatever entries are involved.
 */
package app.corporate

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import app.navigation.transitions.enterTransition

object CorporateAccountRouteResolver :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {

    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? =
        scope.enterTransition(4)
}
