package subscription

private class CancelSubscriptionRefresh(
    private val repository: SubscriptionRepository,
) {
    /**
     * Delegates entirely to the repository's deleteAccountUseCase.execute().
     */
    suspend operator fun invoke() {
        repository.deleteAccountUseCase.execute()
    }
}
