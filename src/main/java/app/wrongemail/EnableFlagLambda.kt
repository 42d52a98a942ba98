/*
 * Navigation options block that turns on single-top launching for a navigate call.
 */
package app.wrongemail

import androidx.navigation.NavOptionsBuilder as m0_2

object EnableFlagLambda {

    operator fun invoke(state: m0_2) {
        state.launchSingleTop = true
    }
}
