/*
 * Navigation options block that sets launchSingleTop to true on the builder it receives.
 */
package app.ui.corporateaccountdelete

import androidx.navigation.NavOptionsBuilder

private object SetInclusiveLambda : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(receiver: NavOptionsBuilder) {
        receiver.launchSingleTop = true
    }
}
