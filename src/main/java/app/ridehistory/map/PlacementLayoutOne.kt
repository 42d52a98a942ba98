/*
 * Enter-transition callback: casts its argument to a navigation transition scope and calls slideIn
 * with 4.
 */
package app.ridehistory.map

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry

object PlacementLayoutOne : (Any?) -> Any? {
    override fun invoke(input: Any?) =
        app.navigation.slideIn(input as AnimatedContentTransitionScope<NavBackStackEntry>, 4)
}
