/*
 * Exit-transition callback: casts its argument to a navigation transition scope and calls slideOut
 * with 5.
 */
package app.ridehistory.map

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry

object PlacementLayoutTwo : (Any?) -> Any? {
    override fun invoke(input: Any?) =
        app.navigation.slideOut(input as AnimatedContentTransitionScope<NavBackStackEntry>, 5)
}
