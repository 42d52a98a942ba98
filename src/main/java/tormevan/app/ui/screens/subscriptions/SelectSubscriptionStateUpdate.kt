/*
 * Reducer built per selection: it stores the given subscription as selectedSubscription, which
 * purchaseRequest later reads and requires to be non-null.
 */
package tormevan.app.ui.screens.subscriptions

import tormevan.app.data.subscription.Subscription

class SelectSubscriptionStateUpdate(
    val subscription: Subscription
) : Function1<
    SubscriptionViewModel.SubscriptionViewState,
    SubscriptionViewModel.SubscriptionViewState,
> {
    override fun invoke(
        p1: SubscriptionViewModel.SubscriptionViewState
    ): SubscriptionViewModel.SubscriptionViewState {
        return p1.copy(
            selectedSubscription = subscription
        )
    }
}
