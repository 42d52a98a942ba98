/*
 * Navigation options callback that turns on single-top launch, so a destination already on top is
 * not stacked again.
 */
package app.zoneinfo

import androidx.navigation.NavOptionsBuilder

object DialogPropertiesSetter : (NavOptionsBuilder) -> Unit {
    override fun invoke(state: NavOptionsBuilder) {
        state.launchSingleTop = true
    }
}
