/*
 * Copies the free-ride view state with referralCode taken from the user, empty when the user or
 * its code is null.
 */
package tormevan.app.ui.screens.sahrepromocode

import tormevan.app.data.user.User

class UserPromoCodeMapper(
    private val user: User?
) : (SharePromoCodeViewModel.FreeRideViewState) -> SharePromoCodeViewModel.FreeRideViewState {
    override fun invoke(it: SharePromoCodeViewModel.FreeRideViewState): SharePromoCodeViewModel.FreeRideViewState = it.copy(
        referralCode = user?.referralCode.orEmpty()
    )
}
