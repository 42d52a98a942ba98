/*
 * Suspends briefly after a payment succeeds, then sends the add-promo-code route through the view
 * model's navigator.
 */
package wallet

import app.promocode.AddPromoCodeDestinations
import kotlinx.coroutines.delay
import tormevan.app.ui.screens.wallet.WalletViewModel

internal suspend fun WalletViewModel.onPaymentSuccessResult() {
    // Wait 300 ms before navigating.
    delay(300)
    navigator.sendEvent(AddPromoCodeDestinations.addPromoCodeRoute)
}
