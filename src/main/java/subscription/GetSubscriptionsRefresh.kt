package subscription

private class GetSubscriptionsRefresh(
    private val repository: SubscriptionRepository,
) {
    /**
     * Delegates entirely to the repository's deleteAccountUseCase.execute().
     */
    suspend operator fun invoke() {
        repository.deleteAccountUseCase.execute()
    }
}
