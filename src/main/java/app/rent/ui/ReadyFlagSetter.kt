/*
 * Navigation option block that enables single-top launch, so a destination already on top isn't
 * duplicated.
 */
package app.rent.ui

import androidx.navigation.NavOptionsBuilder

object ReadyFlagSetter : (NavOptionsBuilder) -> Unit {
    override fun invoke(state: NavOptionsBuilder) {
        state.launchSingleTop = true
    }
}
