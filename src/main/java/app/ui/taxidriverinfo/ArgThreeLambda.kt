/*
 * Exit transition for the driver info route: passes the transition scope to slideOut with 3 and
 * returns its result.
 */
package app.ui.taxidriverinfo

import app.navigation.slideOut
import androidx.compose.animation.AnimatedContentTransitionScope as t_2
import androidx.navigation.NavBackStackEntry

object ArgThreeLambda : Function1<t_2<NavBackStackEntry>, Any?> {
    override fun invoke(scope: t_2<NavBackStackEntry>): Any? {
        return slideOut(scope, 3)
    }
}
