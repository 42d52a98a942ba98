/*
 * Suspending callback whose only work is executing the repository's deleteAccountUseCase.
 */
package subscription

class GetSubscriptionsRefresh(
    private val repository: SubscriptionRepository,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        repository.deleteAccountUseCase.execute()
    }
}
