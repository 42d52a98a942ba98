/*
 * Nav options that set launchSingleTop, avoiding duplicate copies of the top destination.
 */
package app.ui.fleetjoin

import androidx.navigation.NavOptionsBuilder

object SetFlagAction : (NavOptionsBuilder) -> Unit {
    override fun invoke(p1: NavOptionsBuilder) {
        p1.launchSingleTop = true
    }
}
