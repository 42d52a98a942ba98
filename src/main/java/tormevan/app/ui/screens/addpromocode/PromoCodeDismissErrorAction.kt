/*
 * Reducer that clears the redeemed-code dialog: it copies the previous view state with a freshly
 * constructed default PromoCodeRedeemedDialogData, keeping other fields unchanged.
 */
package tormevan.app.ui.screens.addpromocode

import app.promo.PromoCodeRedeemedDialogData

internal object PromoCodeDismissErrorAction : ((AddPromoCodeViewModel.AddPromoCodeViewState) -> AddPromoCodeViewModel.AddPromoCodeViewState) {
    override fun invoke(
        prevState: AddPromoCodeViewModel.AddPromoCodeViewState
    ): AddPromoCodeViewModel.AddPromoCodeViewState = prevState.copy(
        promoCodeRedeemedDialogData = PromoCodeRedeemedDialogData()
    )
}
