/*
 * Applies the success state and reloads subscriptions after a completed purchase.
 */
package tormevan.app.ui.screens.subscriptions

import kotlinx.coroutines.CoroutineScope
import tormevan.app.data.subscription.PurchaseResult

suspend fun SubscriptionViewModel.handlePurchaseResult(
    purchaseResult: PurchaseResult,
    purchaseFlow: CoroutineScope
) {
   // Any status other than 1 does nothing.
   if(purchaseResult.status == 1) {
       reduce(null, PurchaseSuccessStateUpdate)
       loadSubscriptions(purchaseFlow, selectedSubAccount.value)
   }
}
