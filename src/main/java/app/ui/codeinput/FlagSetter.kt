/*
 * Navigation options callback setting launchSingleTop, so the top destination is not duplicated.
 */
package app.ui.codeinput

import androidx.navigation.NavOptionsBuilder

internal class FlagSetter : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
    }
}
