/*
 * Registers the wallet destination in a navigation graph and draws its screen from the state flows
 * of one WalletViewModel. The destination's single LaunchedEffect turns results that other screens
 * leave in the back stack entry's saved state into view model calls, then hands the same view
 * model to WalletRoute. WalletRoute collects localization, wallet, payment methods, error and view
 * state. It wraps WalletScreenContent in a modal bottom sheet holding TopUpSheet, which opens on
 * add-balance and hides when a payment error appears or the destination returns to None.
 * AutoTopUpSection draws the auto top-up switch and its formatted info line, and WalletContent
 * places that section on a full-size white surface.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Switch
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.Surface
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.gesture.observe
import navresult.NavigationResult
import app.theme2.AppTheme
import app.theme2.BrandColors
import app.ui.components2.MessageDialog
import core.data.localization.Localization as Localizations
import core.ui.base.coloredButton
import core.ui.base.resolveString as localizedString
import kotlinx.coroutines.launch
import topup.TopUpSheet

/**
 * Palette entries for AutoTopUpSection: the title colour, the info line colour, and the thumb and
 * track colours of the unchecked switch, used both when it is enabled and when it is disabled.
 */
private val PrimaryText = BrandColors.Palette03
private val SupportingText = BrandColors.Palette08
private val SwitchThumbOff = BrandColors.Palette25
private val SwitchTrackOff = BrandColors.Palette12

/**
 * The wallet of a flow; its arguments (WalletArgs) travel in the route.
 */
fun NavGraphBuilder.walletScreen() {
    // The route carries one path argument, and hiltViewModel scopes the view model to this back
    // stack entry, so the observers below and WalletRoute work on the same instance.
    composable(route = "walletRoute/{argumentPlaceholder}") { entry ->
        val viewModel: WalletViewModel = hiltViewModel()
        // A web payment that went through loads the balance again.
        LaunchedEffect(entry) {
            // Each observer runs in the effect's own coroutine scope (this). They therefore stop
            // when the entry leaves composition, and because the effect is keyed on entry they are
            // registered once per entry, not on every recomposition.
            entry.savedStateHandle.observe(NavigationResult.WebPaymentSuccessNavigationResult, this, { viewModel.onWebPaymentSuccess() })
            // The add card dialog's submit button: the card form opens (or the payment methods, when
            // the wallet needs one chosen first).
            entry.savedStateHandle.observe(NavigationResult.AddPaymentCardNavigationResult, this, { wallet.PaymentMethodNavigator(viewModel)(it as app.ui.addpaymentcard.AddPaymentCardResult) })
            // The card form's page saved a card: the card-added dialog shows.
            entry.savedStateHandle.observe(NavigationResult.WebPaymentCardAddedNavigationResult, this, { wallet.WebPaymentCardAddedObserver(viewModel)(it as Boolean) })
            // The card-added dialog closed: a promo code waiting for the card opens its screen, and the
            // wallet's action ends (WalletPromoAddCardResultTask).
            entry.savedStateHandle.observe(NavigationResult.PaymentCardAddedNavigationResult, this, WalletPromoAddCardResultTask(viewModel, null) as suspend (Any?) -> Unit)
            // The payment methods screen opened over the wallet may have changed them: once the wallet is
            // back on top it loads them again.
            entry.savedStateHandle.observe(NavigationResult.PaymentMethodUpdatedResult, this, { wallet.ReturnNavigationObserver(viewModel)(it as Boolean) })
            // Called only after all five observers are registered, and once per entry.
            viewModel.openAddCardIfNeeded()
            // Once the wallet and its methods have loaded, the amount it was opened for (insufficient
            // funds) is paid.
            if (viewModel.args.requiredAmount > 0L) {
                // merge forwards every emission of either flow, so showRequiredAmountPayment runs
                // for each update of the methods or of the wallet state, not just once. A
                // requiredAmount of zero or below skips the collection entirely, and the launched
                // job is cancelled together with the effect.
                launch { kotlinx.coroutines.flow.merge(viewModel.paymentMethods, viewModel.walletState).collect { viewModel.showRequiredAmountPayment() } }
            }
        }
        WalletRoute(viewModel)
    }
}

@Composable
fun WalletRoute(
    viewModel: WalletViewModel = hiltViewModel(),
) {
    // Each collectAsState recomposes WalletRoute whenever its flow emits, and the wallet and
    // payment-method values stay null until they first load.
    val l by viewModel.localizationProvider.localizationFlow().collectAsState()
    val paymentMethods by viewModel.paymentMethods.collectAsState()
    val wallet by viewModel.walletState.collectAsState()
    // destination and selectedTopUpOption are read as plain properties rather than collected from
    // a flow.
    val topUpState = viewModel.destination
    val selectedOptionIndex = viewModel.selectedTopUpOption
    val paymentError by viewModel.paymentError.collectAsState()
    val viewState by viewModel.viewState.collectAsState()

    val scope = rememberCoroutineScope()
    // With skipHalfExpanded the sheet moves straight between hidden and fully expanded.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)

    // The sheet marks a top-up as running only while the destination is TopUpInProgress. Until the
    // wallet loads it gets an empty option list, and its dismiss callback hides the sheet in a
    // coroutine because hide suspends.
    ModalBottomSheetLayout(
        sheetContent = {
            TopUpSheet(
                l,
                topUpState == WalletViewModel.Destination.TopUpInProgress,
                viewModel::onTopUpOptionSelected,
                wallet?.topUpOptions ?: emptyList(),
                selectedOptionIndex,
                viewModel::onTopUpClick,
                { scope.launch { sheetState.hide() } },
            )
        },
        sheetState = sheetState,
    ) {
        // showAddBalance and showCardList use == true, so a wallet or method list that has not
        // loaded counts as false. cardName prefers the selected payment method's card and falls
        // back to the wallet's own card.
        WalletScreenContent(
            localizer = l,
            onBackClick = { viewModel.navigateBack() },
            // The value stays null until the wallet has loaded.
            paymentType = wallet?.paymentProvider,
            balance = wallet?.debt,
            balanceAmount = wallet?.balance,
            balanceSubtitle = null,
            walletState = topUpState,
            onPayDebtClick = { viewModel.onPayDebtClick() },
            onAddBalanceClick = {
                viewModel.onAddCreditClick()
                scope.launch { sheetState.show() }
            },
            onManageCardsClick = { viewModel.onPaymentMethodClick() },
            onAddCardClick = { viewModel.onAddCardClick() },
            accountType = viewModel.args.controlFlow,
            showAddBalance = wallet?.topUpOptions?.isNotEmpty() == true,
            autoTopUpEnabled = viewState.enabled,
            onAutoTopUpChange = viewModel::onAutoTopUpChange,
            autoTopUpTitle = wallet?.autoTopUpTitle,
            autoTopUpSubtitle = wallet?.autoTopUpSubtitle,
            // The user's cards (the payment methods of the flow) are listed behind this button.
            showCardList = paymentMethods?.paymentMethods?.isNotEmpty() == true,
            onPromoClick = { viewModel.onPromoClick() },
            cardName = paymentMethods?.selectedPaymentMethod?.cardName ?: wallet?.cardName,
        )
    }

    // The payment server's message when a payment could not be started.
    if (paymentError != null) {
        // The dialog stays on screen for as long as paymentError is non-null.
        MessageDialog(
            title = paymentError,
            confirmText = localizedString(l, "alert.ok"),
            onConfirm = viewModel::onPaymentErrorDismissed,
        )
        // Keyed on Unit, so the sheet hides once each time the error block enters composition.
        // Recomposing with the same error does not hide it again.
        LaunchedEffect(Unit) {
            sheetState.hide()
        }
    }

    // Re-runs whenever the destination changes. The hide is launched in the remembered scope, so
    // it is not cancelled when this effect restarts on the next change.
    LaunchedEffect(topUpState) {
        if (topUpState == WalletViewModel.Destination.None) {
            scope.launch { sheetState.hide() }
        }
    }

    coloredButton(Color.Transparent, true)
}

@Composable
fun AutoTopUpSection(
    l: Localizations,
    autoTopUpEnabled: Boolean,
    setAutoTopUpEnabled: (Boolean) -> Unit,
    showCardList: Boolean,
    isLoading: Boolean,
    autoTopUpTitle: String,
    autoTopUpSubtitle: String,
) {
    Column {
        val title = localizedString(l, "wallet.auto.topup.title")
        // The title's weight(1f) takes the remaining width and maxLines = 1 keeps it to one line,
        // so the switch stays at the row's end.
        Row(
            modifier = Modifier.padding(start = 24.dp, end = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(top = 15.dp, end = 12.dp, bottom = 15.dp).weight(1f),
                color = PrimaryText,
                fontSize = 16.sp,
                fontWeight = FontWeight.W700,
                lineHeight = 22.sp,
                maxLines = 1,
            )
            // The switch is enabled only when cards exist and nothing is loading. For example,
            // showCardList = true with isLoading = true leaves it disabled. The disabled colours
            // repeat the enabled ones, so a disabled switch looks the same as an enabled one.
            Switch(
                checked = autoTopUpEnabled,
                onCheckedChange = setAutoTopUpEnabled,
                enabled = showCardList && !isLoading,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = AppTheme.colors.primary,
                    checkedTrackAlpha = 1f,
                    uncheckedThumbColor = SwitchThumbOff,
                    uncheckedTrackColor = SwitchTrackOff,
                    uncheckedTrackAlpha = 1f,
                    disabledCheckedThumbColor = Color.White,
                    disabledCheckedTrackColor = AppTheme.colors.primary,
                    disabledUncheckedThumbColor = SwitchThumbOff,
                    disabledUncheckedTrackColor = SwitchTrackOff,
                ),
            )
        }
        val info = localizedString(l, "wallet.auto.topup.info")
        // The localized info string is used as a String.format pattern, and the title and subtitle
        // fill its first two format slots in that order. Extra arguments are ignored, but a
        // pattern with more slots than arguments throws MissingFormatArgumentException.
        Text(
            text = info.format(autoTopUpTitle, autoTopUpSubtitle),
            modifier = Modifier.padding(start = 24.dp, end = 24.dp),
            color = SupportingText,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 16.sp,
        )
    }
}

/**
 * Of its parameters, only the localization, the auto top-up values, showCardList (null becomes
 * false through == true) and isPlaying (passed as isLoading) reach AutoTopUpSection.
 */
@Composable
fun WalletContent(
    l: Localizations,
    navigateBack: () -> Unit,
    currentWallet: String?,
    balanceValue: Long?,
    balance: String?,
    isFetchBalance: String?,
    walletState: WalletViewModel.Destination,
    onHistoryClick: () -> Unit,
    onAddCreditClick: () -> Unit,
    onPromoClick: () -> Unit,
    onAddCardClick: () -> Unit,
    userId: String,
    autoTopUpEnabled: Boolean,
    showCardList: Boolean?,
    setAutoTopUpEnabled: (Boolean) -> Unit,
    autoTopUpTitle: String,
    autoTopUpSubtitle: String,
    isPlaying : Boolean,
    onAutoTopUpClick: () -> Unit,
    cardName: String,
) {

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.White,
    ) {
        AutoTopUpSection(
            l,
            autoTopUpEnabled,
            setAutoTopUpEnabled,
            showCardList == true,
            isPlaying,
            autoTopUpTitle,
            autoTopUpSubtitle,
        )
    }
}
