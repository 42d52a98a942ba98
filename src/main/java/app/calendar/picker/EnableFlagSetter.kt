/*
 * Sets launchSingleTop, so navigating to the destination already on top reuses it instead of
 * adding a copy.
 */
package app.calendar.picker

import androidx.navigation.NavOptionsBuilder

internal object EnableFlagSetter : (NavOptionsBuilder) -> Unit {
    override fun invoke(originalState: NavOptionsBuilder) {
        originalState.launchSingleTop = true
    }
}
