package subscription

private class CancelSubscriptionStep(
    private val repository: SubscriptionRepository,
    private val subscriptionId: Int,
) {
    /**
     * Sends the cancel request. Non-success HTTP responses throw to the caller.
     */
    suspend operator fun invoke() {
        repository.api.cancelSubscription(subscriptionId)
    }
}
