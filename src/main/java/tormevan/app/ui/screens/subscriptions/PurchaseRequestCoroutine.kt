/*
 * Starts a subscription purchase through a Fetcher and waits for its first result.
 */
package tormevan.app.ui.screens.subscriptions

import fetch.Fetcher
import kotlinx.coroutines.flow.first
import subscription.PurchaseSubscriptionRefresh
import subscription.PurchaseSubscriptionStep

/**
 * Requires selectedSubscription to be non-null, or !! throws; first() suspends until the Fetcher
 * flow emits.
 */
suspend fun SubscriptionViewModel.purchaseRequest() = Fetcher(
        fetchSource = PurchaseSubscriptionStep(
        subscriptionId = container.state.value.selectedSubscription!!.id,
        repository = subscriptionRepository
    ), dispatcher = subscriptionRepository.scope, fallbackSource = PurchaseSubscriptionRefresh(
        repository = subscriptionRepository
    )
).flow.first()
