/*
 * Transition callback that passes the animated transition scope and the value 2 to slideIn,
 * returning its result unchanged.
 */
package app.ui.ratesharing

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry

internal object ShowSharePromoMapper : (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any? {
    override fun invoke(p0: AnimatedContentTransitionScope<NavBackStackEntry>): Any? =
        app.navigation.slideIn(p0, 2)
}
