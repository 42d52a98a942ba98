/*
 * Invoking it suspends until the repository's deleteAccountUseCase finishes its execute call.
 */
package subscription

class SubscriptionFaqFetchContinuation(
    private val repository: SubscriptionRepository
) : suspend () -> Unit {

    override suspend operator fun invoke() {

        repository.deleteAccountUseCase.execute()
    }
}
