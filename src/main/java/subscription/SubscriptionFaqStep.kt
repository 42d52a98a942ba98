package subscription

import tormevan.app.data.subscription.Faq

private class SubscriptionFaqStep(
    private val repository: SubscriptionRepository,
) {
    /**
     * The FAQ is scoped to the fleet id looked up at call time.
     */
    suspend operator fun invoke(): Faq {
        val fleetId = repository.fleetIdProvider.getFleetId()

        return repository.api.fetchSubscriptionFaq(fleetId)
    }
}
