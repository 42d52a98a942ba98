package tormevan.app.ui.screens.subscriptions

suspend fun SubscriptionViewModel.handlePurchaseError(throwable: Throwable): Boolean {
    reduce(
        stateUpdate = PurchaseErrorStateUpdate,
        triggerUpdate = null
    )
    return false
}
