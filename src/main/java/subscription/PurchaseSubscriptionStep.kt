/*
 * Suspending step that posts a purchase for the stored subscription id and returns the API's
 * PurchaseResult unchanged.
 */
package subscription

import tormevan.app.data.subscription.PurchaseResult

class PurchaseSubscriptionStep(
    private val repository: SubscriptionRepository,
    private val subscriptionId: Int,
) : suspend () -> PurchaseResult {
    override suspend operator fun invoke(): PurchaseResult {
        return repository.api.purchaseSubscription(subscriptionId)
    }
}
