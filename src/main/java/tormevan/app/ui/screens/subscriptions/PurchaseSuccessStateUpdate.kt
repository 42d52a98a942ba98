/*
 * Stateless reducer used after a successful purchase: it opens the success dialog, ends both
 * purchase-button and area loading, and sets the general loading flag for the reload that follows.
 */
package tormevan.app.ui.screens.subscriptions

object PurchaseSuccessStateUpdate :
    Function1<
        SubscriptionViewModel.SubscriptionViewState,
        SubscriptionViewModel.SubscriptionViewState,
    > {
    override fun invoke(
        p1: SubscriptionViewModel.SubscriptionViewState
    ): SubscriptionViewModel.SubscriptionViewState {
        return p1.copy(
            isLoading = true,
            isSubscriptionsForAreaLoading = false,
            isPurchaseButtonLoading = false,
            showPurchaseSuccessDialog = true
        )
    }
}
