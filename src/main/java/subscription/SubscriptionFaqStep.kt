/*
 * Suspending step that gets the fleet id from the repository, then fetches the subscription FAQ
 * for that fleet.
 */
package subscription

import tormevan.app.data.subscription.Faq

class SubscriptionFaqStep(
    private val repository: SubscriptionRepository,
) : suspend () -> Faq {
    override suspend operator fun invoke(): Faq {
        val fleetId = repository.fleetIdProvider.getFleetId()

        return repository.api.fetchSubscriptionFaq(fleetId)
    }
}
