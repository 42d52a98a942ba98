/*
 * Sets launchSingleTop on a navigation options builder, so a destination already on top isn't
 * added again.
 */
package app.ui.taxidriverinfo

import androidx.navigation.NavOptionsBuilder

object SetFlagLambda : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
    }
}
