/*
 * A navigation options lambda that sets launchSingleTop, so navigating does not stack a duplicate
 * top destination.
 */
package app.subscriptioncancel

import androidx.navigation.NavOptionsBuilder

object DismissFlagSetter : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(dialogState: NavOptionsBuilder) {
        dialogState.launchSingleTop = true
    }
}
