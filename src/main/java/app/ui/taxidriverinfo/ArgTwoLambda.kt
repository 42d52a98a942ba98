/*
 * Enter transition for the driver info route: passes the transition scope to slideIn with 2 and
 * returns its result.
 */
package app.ui.taxidriverinfo

import app.navigation.slideIn
import androidx.compose.animation.AnimatedContentTransitionScope as t_2
import androidx.navigation.NavBackStackEntry

object ArgTwoLambda : Function1<t_2<NavBackStackEntry>, Any> {
    override fun invoke(scope: t_2<NavBackStackEntry>): Any {
        return slideIn(scope, 2)
    }
}
