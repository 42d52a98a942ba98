/*
 * Navigation options callback that sets launchSingleTop, so a destination already on top is not
 * launched again.
 */
package evleren

import androidx.navigation.NavOptionsBuilder

internal object EnableFlagLambda : (NavOptionsBuilder) -> Unit {
    override fun invoke(state: NavOptionsBuilder) {
        state.launchSingleTop = true
    }
}
