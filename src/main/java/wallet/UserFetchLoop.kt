/*
 * Fetches the user once through the wallet view model's user repository.
 */
package wallet

import tormevan.app.ui.screens.wallet.WalletViewModel

class UserFetchLoop(
    private val walletViewModel: WalletViewModel
) {

    suspend operator fun invoke() = walletViewModel.userRepository.getUser()

}
