/*
 * Navigation-options callback that sets launchSingleTop, so a destination already on top of the
 * back stack is reused rather than stacked again.
 */
package app.cydezo

import androidx.navigation.NavOptionsBuilder as m0_2

class EnableFlagLambda : (m0_2) -> Unit {

    override fun invoke(options: m0_2) {
        options.launchSingleTop = true
    }

    companion object {
        @JvmField
        val INSTANCE = EnableFlagLambda()
    }
}
