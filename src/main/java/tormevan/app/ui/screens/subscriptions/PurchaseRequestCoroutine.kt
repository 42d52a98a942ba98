package tormevan.app.ui.screens.subscriptions

import fetch.Fetcher
import kotlinx.coroutines.flow.first
import subscription.PurchaseFetchSource
import subscription.PurchaseParser

suspend fun SubscriptionViewModel.purchaseRequest() = Fetcher(
        fetchSource = PurchaseFetchSource(
        subscriptionId = getStateFlow().value.selectedSubscription!!.id,
        subscriptionRepository = subscriptionRepository
    ), scope = subscriptionRepository.scope, parser = PurchaseParser(
        subscriptionRepository = subscriptionRepository
    )
).flow.first()
