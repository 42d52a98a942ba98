/*
 * Sidebar click action that first runs the onNavigated callback, then sends a SubscriptionRoute
 * with default SubscriptionArgs through the view model's analytics sink.
 */
package app.ui.sidebar

import tormevan.app.ui.screens.sidebar.SidebarViewModel
import tormevan.app.ui.screens.subscriptions.SubscriptionArgs
import app.subscription.ui.SubscriptionRoute

class SidebarSubscriptionAction(
    val onNavigated: () -> Unit,
    val viewModel: SidebarViewModel,
) : () -> Unit {
    override fun invoke() {
        onNavigated()
        viewModel.analytics.sendEvent(SubscriptionRoute(SubscriptionArgs()))
    }
}
