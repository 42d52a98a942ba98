/*
 * On a purchase failure, applies PurchaseErrorStateUpdate through reduce and always returns false.
 */
package tormevan.app.ui.screens.subscriptions

suspend fun SubscriptionViewModel.handlePurchaseError(throwable: Throwable): Boolean {
    reduce(null, PurchaseErrorStateUpdate)
    return false
}
