/*
 * Sets isSubscriptionsForAreaLoading to true and keeps every other field;
 * SubscriptionViewModel.onAreaClick applies it before reloading, and a successful load clears it.
 */
package tormevan.app.ui.screens.subscriptions

import tormevan.app.ui.screens.subscriptions.SubscriptionViewModel.SubscriptionViewState

object AreaLoadingReducer : (SubscriptionViewModel.SubscriptionViewState) -> SubscriptionViewModel.SubscriptionViewState {

    override fun invoke(currentState: SubscriptionViewState): SubscriptionViewState {
        return currentState.copy(isSubscriptionsForAreaLoading = true)
    }
}
