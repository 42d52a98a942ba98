/*
 * Draws the wallet screen from plain values and callbacks, keeping no state of its own besides
 * remembered derived values. A title bar is always shown. Below it, a loader stands in until the
 * payment type is known; then a scrolling column shows the balance, optional texts and the action
 * buttons. The single walletState value decides which buttons are enabled, since any busy state
 * disables them all, and which button shows a spinner. Every tap is handed straight to the
 * matching callback.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import app.theme2.BrandColors
import app.ui.components2.ActionButton
import app.ui.components2.LoadingIndicator
import app.ui.components2.TitleBar
import core.data.localization.Localization
import core.ui.base.resolveString as localizedString

@Composable
fun WalletScreenContent(
    localizer: Localization,
    onBackClick: () -> Unit,
    paymentType: String?,
    balance: Long?,
    balanceAmount: String?,
    balanceSubtitle: String?,
    walletState: WalletViewModel.Destination,
    onPayDebtClick: () -> Unit,
    onAddBalanceClick: () -> Unit,
    onManageCardsClick: () -> Unit,
    onAddCardClick: () -> Unit,
    accountType: String?,
    showAddBalance: Boolean,
    autoTopUpEnabled: Boolean?,
    onAutoTopUpChange: (Boolean) -> Unit,
    autoTopUpTitle: String?,
    autoTopUpSubtitle: String?,
    showCardList: Boolean,
    onPromoClick: () -> Unit,
    cardName: String?,
) {
    Column {
        TitleBar(
            title = localizedString(localizer, "wallet.title"),
            onClick = onBackClick
        )

        // A null payment type means the wallet is not loaded yet, so only the title bar and the
        // loader are shown.
        if (paymentType == null) {
            LoadingIndicator()
        } else {
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null balance counts as zero. For example, a balance of 150 gives true, so the
                // amount is drawn in Palette27 and the pay-debt button may show; 0 or -20 gives
                // false. Because it is keyed on balance, it is recomputed only when that value
                // changes.
                val isPositiveBalance = remember(balance) { (balance ?: 0L) > 0L }

                // Balance amount, highlighted while it is positive
                Text(
                    modifier = Modifier.padding(start = 24.dp, top = 28.dp, end = 24.dp),
                    text = balanceAmount.orEmpty(),
                    color = if (isPositiveBalance) BrandColors.Palette27 else BrandColors.Palette03,
                    fontSize = 46.sp,
                    fontWeight = FontWeight.W800,
                    lineHeight = 63.sp,
                    maxLines = 1
                )

                // Null and empty subtitles are treated alike, and both hide the line.
                if (balanceSubtitle.orEmpty().isNotEmpty()) {
                    Text(
                        text = balanceSubtitle.orEmpty(),
                        modifier = Modifier.padding(start = 24.dp, top = 2.dp, end = 24.dp),
                        color = BrandColors.Palette08,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W700,
                        lineHeight = 19.sp,
                        maxLines = 1
                    )
                }

                if (showAddBalance) {
                    // The account type picks the translation key, and any other value, null
                    // included, falls back to the generic key. The text is looked up again only
                    // when the localizer or the account type changes.
                    val balanceInfo = remember(localizer, accountType) {
                        mutableStateOf(
                            localizer.translate(
                                when (accountType) {
                                    "RENTAL" -> "rental.wallet.balance.info"
                                    "TAXI" -> "taxi.wallet.balance.info"
                                    else -> "wallet.balance.info"
                                }
                            )
                        )
                    }.value
                    Text(
                        text = balanceInfo,
                        modifier = Modifier.padding(start = 36.dp, top = 29.dp, end = 36.dp),
                        color = BrandColors.Palette09,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W700,
                        textAlign = TextAlign.Center,
                        lineHeight = 19.sp
                    )
                }

                Spacer(Modifier.height(44.dp))

                // True for seven destinations, including AutoTopUp and PayRequiredAmount, which
                // are not named as in-progress. While true, every action button below is disabled.
                // For example, TopUpInProgress disables all buttons without any of them showing a
                // spinner.
                val isAnyProgress = remember(walletState) {
                    walletState == WalletViewModel.Destination.DebtInProgress
                            || walletState == WalletViewModel.Destination.AddEditCardInProgress
                            || walletState == WalletViewModel.Destination.PromoAddCardInProgress
                            || walletState == WalletViewModel.Destination.AutoTopUp
                            || walletState == WalletViewModel.Destination.AutoTopUpInProgress
                            || walletState == WalletViewModel.Destination.TopUpInProgress
                            || walletState == WalletViewModel.Destination.PayRequiredAmount
                }

                // Pay-debt needs a provider other than NO_PROVIDER and a positive balance, and it
                // spins only while the state is DebtInProgress.
                if (paymentType != "NO_PROVIDER"
                    && isPositiveBalance) {
                    ActionButton(
                        text = localizedString(localizer, "wallet.pay.debt"),
                        textColor = BrandColors.Palette27,
                        onClick = onPayDebtClick,
                        enabled = !isAnyProgress,
                        loading = walletState == WalletViewModel.Destination.DebtInProgress
                    )
                }

                // Add-balance has no loading state of its own; it is only disabled while busy.
                if (showAddBalance) {
                    ActionButton(
                        text = localizedString(localizer, "wallet.add.balance"),
                        onClick = onAddBalanceClick,
                        enabled = !isAnyProgress
                    )
                }

                if (paymentType != "NO_PROVIDER") {
                    val text = localizedString(localizer, "wallet.manage.cards")

                    // Both branches share the label. With a card list, the button opens card
                    // management and shows cardName as its icon; otherwise it starts adding a card
                    // and spins during AddEditCardInProgress.
                    if (showCardList) {
                        ActionButton(
                            text = text,
                            onClick = onManageCardsClick,
                            enabled = !isAnyProgress,
                            icon = { Text(text = cardName.orEmpty()) }
                        )
                    } else {
                        ActionButton(
                            text = text,
                            onClick = onAddCardClick,
                            enabled = !isAnyProgress,
                            loading = walletState == WalletViewModel.Destination.AddEditCardInProgress
                        )
                    }
                }

                // The promo button is shown for every payment type, including NO_PROVIDER.
                ActionButton(
                    text = localizedString(localizer, "wallet.open.promo"),
                    onClick = onPromoClick,
                    enabled = !isAnyProgress,
                    loading = walletState == WalletViewModel.Destination.PromoAddCardInProgress
                )

                // Auto top-up appears only when its enabled flag is known and add-balance is
                // shown. It receives !isAnyProgress as its showCardList argument, and null texts
                // become empty strings.
                if (autoTopUpEnabled != null && showAddBalance) {
                    AutoTopUpSection(
                        l = localizer,
                        autoTopUpEnabled = autoTopUpEnabled,
                        setAutoTopUpEnabled = onAutoTopUpChange,
                        showCardList = !isAnyProgress,
                        isLoading = walletState == WalletViewModel.Destination.AutoTopUpInProgress,
                        autoTopUpTitle = autoTopUpTitle.orEmpty(),
                        autoTopUpSubtitle = autoTopUpSubtitle.orEmpty()
                    )
                }
            }
        }
    }
}
