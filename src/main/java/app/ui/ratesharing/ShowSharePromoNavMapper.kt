/*
 * Transition callback that passes the animated transition scope and the value 3 to slideOut,
 * returning its result unchanged.
 */
package app.ui.ratesharing

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry

internal object ShowSharePromoNavMapper : (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any? {
    override fun invoke(p0: AnimatedContentTransitionScope<NavBackStackEntry>): Any? =
        app.navigation.slideOut(p0, 3)
}
