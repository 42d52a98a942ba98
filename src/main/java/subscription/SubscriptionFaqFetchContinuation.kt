package subscription

class SubscriptionFaqFetchContinuation(
    private val repository: SubscriptionRepository
) {

    /**
     * Each call makes exactly one repository call; no result is returned and failures propagate to
     * the caller.
     */
    suspend operator fun invoke() {

        repository.deleteAccountUseCase()
    }
}
