package app.ui.nocamera

import androidx.navigation.NavOptionsBuilder

/**
 * Stateless object, so one shared instance can be passed wherever an (NavOptionsBuilder) -> Unit is expected.
 */
object EnableFlagLambda : (NavOptionsBuilder) -> Unit {
    override fun invoke(state: NavOptionsBuilder) {
        // Set the Boolean flag to true
        state.launchSingleTop = true
    }
}
