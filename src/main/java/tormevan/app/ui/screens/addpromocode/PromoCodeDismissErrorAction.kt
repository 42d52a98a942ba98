package tormevan.app.ui.screens.addpromocode

import app.promo.PromoCodeRedeemedDialogData

/**
 * Reducer that hides the redeemed dialog by resetting its data to a default instance, leaving
 * every other field of the previous state unchanged.
 */
internal object PromoCodeDismissErrorAction : ((AddPromoCodeViewModel.ViewState) -> AddPromoCodeViewModel.ViewState) {
    override fun invoke(
        prevState: AddPromoCodeViewModel.ViewState
    ): AddPromoCodeViewModel.ViewState = prevState.copy(
        promoCodeRedeemedDialogData = PromoCodeRedeemedDialogData()
    )
}
