/*
 * Holds every argument of one WalletContent call together with two change-flag words, so whoever
 * receives this (Composer, Int) -> Unit can replay the call later. Each invoke passes the stored
 * values through unchanged, using the composer it is given and ignoring its Int argument. The
 * visibility errors are suppressed so that the runtime's non-public updateChangedFlags can be
 * called.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import core.data.localization.Localization
import tormevan.app.data.payment.WalletResponse

class WalletScreenUpdateScope(
    val changedFlags: Int,
    val changedFlags1: Int,
    val autoTopUpEnabled: Boolean?,
    val balance: Long?,
    val balanceAmount: String?,
    val balanceSubtitle: String?,
    val accountType: String?,
    val autoTopUpTitle: String?,
    val autoTopUpSubtitle: String?,
    val cardName: String?,
    val onBackClick: () -> Unit,
    val onPayDebtClick: () -> Unit,
    val onAddBalanceClick: () -> Unit,
    val onManageCardsClick: () -> Unit,
    val onAddCardClick: () -> Unit,
    val onPromoClick: () -> Unit,
    val onAutoTopUpChange: (Boolean) -> Unit,
    val paymentType: WalletResponse.PaymentType?,
    val walletState: WalletViewModel.State,
    val localizer: Localization,
    val showAddBalance: Boolean,
    val showCardList: Boolean
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, int: Int) {
        // changedFlags or 1 sets the lowest bit, which the Compose runtime reads as a forced call,
        // so WalletContent is not skipped as unchanged. changedFlags1 goes through
        // updateChangedFlags without that bit.
        WalletContent(
            localizer = localizer,
            onBackClick = onBackClick,
            paymentType = paymentType,
            balance = balance,
            balanceAmount = balanceAmount,
            balanceSubtitle = balanceSubtitle,
            walletState = walletState,
            onPayDebtClick = onPayDebtClick,
            onAddBalanceClick = onAddBalanceClick,
            onManageCardsClick = onManageCardsClick,
            onAddCardClick = onAddCardClick,
            accountType = accountType,
            showAddBalance = showAddBalance,
            autoTopUpEnabled = autoTopUpEnabled,
            onAutoTopUpChange = onAutoTopUpChange,
            autoTopUpTitle = autoTopUpTitle,
            autoTopUpSubtitle = autoTopUpSubtitle,
            showCardList = showCardList,
            onPromoClick = onPromoClick,
            cardName = cardName,
            composer = composer,
            changed = updateChangedFlags(changedFlags or 1),
            changed1 = updateChangedFlags(changedFlags1)
        )
    }
}
