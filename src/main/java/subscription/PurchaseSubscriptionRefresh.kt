package subscription

private class PurchaseSubscriptionRefresh(
    private val repository: SubscriptionRepository,
) {
    /**
     * Delegates entirely to the repository's deleteAccountUseCase.execute().
     */
    suspend operator fun invoke() {
        repository.deleteAccountUseCase.execute()
    }
}
