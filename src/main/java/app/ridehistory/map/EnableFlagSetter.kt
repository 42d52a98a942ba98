/*
 * Turns on launchSingleTop for the NavOptionsBuilder passed in as an untyped argument.
 */
package app.ridehistory.map

import androidx.navigation.NavOptionsBuilder as m0_2

object EnableFlagSetter : (Any?) -> Unit {
    override fun invoke(builder: Any?) {
        (builder as m0_2).launchSingleTop = true
    }
}
