package wallet

import app.ui.paymentcardadded.buildRoute
import tormevan.app.ui.screens.paymentcardadded.PaymentCardAddedArgs
import tormevan.app.ui.screens.wallet.WalletViewModel

/**
 * The card form's page saved a card (WebPaymentCardAddedNavigationResult): the wallet loads its
 * balance and methods again, and the card-added dialog shows over it. The wallet's action (adding
 * a card, or adding one before a promo code) ends when that dialog closes
 * (WalletPromoAddCardResultTask).
 */
class WebPaymentCardAddedObserver(private val walletViewModel: WalletViewModel) {
    operator fun invoke(cardAdded: Boolean) {
        walletViewModel.refresh()
        if (cardAdded) walletViewModel.navigator.sendEvent(buildRoute(PaymentCardAddedArgs()))
    }
}
