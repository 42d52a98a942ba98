/*
 * Sets launchSingleTop so navigation reuses a destination already on top.
 */
package app.ui.paymentcardadded

import androidx.navigation.NavOptionsBuilder

object EnableFlagSetter : (NavOptionsBuilder) -> Unit {
    override fun invoke(it: NavOptionsBuilder) {
        it.launchSingleTop = true
    }
}
