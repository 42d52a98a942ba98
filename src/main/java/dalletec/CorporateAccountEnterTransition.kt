/*
 * Always supplies the enter animation built by enterTransition with 4, whatever the source and
 * target destinations are, so it never returns null.
 */
package dalletec

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import transitions.enterTransition

internal object CorporateAccountEnterTransition :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {
    override fun invoke(it: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? =
        enterTransition(it, 4)
}
