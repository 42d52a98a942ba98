package subscription

import tormevan.app.data.subscription.PurchaseResult

private class PurchaseSubscriptionStep(
    private val repository: SubscriptionRepository,
    private val subscriptionId: Int,
) {
    /**
     * Returns the server's PurchaseResult as-is. HTTP errors surface as exceptions.
     */
    suspend operator fun invoke(): PurchaseResult {
        return repository.api.purchaseSubscription(subscriptionId)
    }
}
