/*
 * Suspending step that asks the API to cancel the subscription with the stored id, returning
 * nothing.
 */
package subscription

class CancelSubscriptionStep(
    private val repository: SubscriptionRepository,
    private val subscriptionId: Int,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        repository.api.cancelSubscription(subscriptionId)
    }
}
