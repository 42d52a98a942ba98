/*
 * After a pause, hands user loading back to getUserTillSucceeds in the given scope, and always
 * returns true.
 */
package wallet

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import tormevan.app.ui.screens.wallet.WalletViewModel

class UserRefreshDelay(
    private val walletViewModel: WalletViewModel,
    private val scope: CoroutineScope
) {
    // Повторяет загрузку пользователя через 5 секунд после любой ошибки
    suspend operator fun invoke(cause: Throwable): Boolean {
        delay(5000L)
        // The restart uses the scope passed to the constructor, not the caller's scope.
        WalletViewModel.getUserTillSucceeds(walletViewModel, scope)
        return true
    }
}
