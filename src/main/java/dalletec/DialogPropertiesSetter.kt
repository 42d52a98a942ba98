/*
 * Navigation options that set launchSingleTop, so navigating to the destination already on top
 * reuses it instead of stacking a copy.
 */
package dalletec

import androidx.navigation.NavOptionsBuilder

internal object DialogPropertiesSetter : (NavOptionsBuilder) -> Unit {
    override fun invoke(state: NavOptionsBuilder) {
        state.launchSingleTop = true
    }
}
