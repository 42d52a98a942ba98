package tormevan.app.ui.screens.wallet

import app.ui.z3_2
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetLayout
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.gson.internal.g_2
import common.SystemBarsColor
import common.SystemBarsDefaults
import common.localizedString
import components.AppSwitch
import kotlinx.coroutines.launch
import localization.Localizations
import tormevan.app.data.payment.WalletResponse
import stripe.StripePayment
import text.formatTemplate
import theme.LocalAnimatedBrandColors
import theme.PrimaryText
import theme.SupportingText
import theme.SwitchThumbOff
import theme.SwitchTrackOff
import topup.TopUpSheet
import w2.e0_2
import w3.a0_2

@Composable
fun WalletRoute(
    viewModel: WalletViewModel = hiltViewModel(),
) {
    // Each state is collected separately, so a change to any one of them recomposes the whole
    // route.
    val l by viewModel.localizationProvider.localizations().collectAsState()
    val paymentUiState by viewModel.paymentUiState().collectAsState()
    val wallet by viewModel.walletResponse.collectAsState()
    val topUpState by viewModel.topUpState.collectAsState()
    val selectedOptionIndex by viewModel.selectedOptionIndex.collectAsState()
    val user by viewModel.user.collectAsState()

    // Keyed on the provider so the check reruns only when the wallet's provider changes; a null
    // wallet counts as not Stripe.
    val isStripe = remember(wallet?.provider) { wallet?.provider == "STRIPE" }

    if (isStripe) {
        // Runs only when isStripe is true, which means wallet is non-null here. The amount and
        // currency come from the first top-up option, so an empty option list throws at this
        // point.
        StripePayment(
            paymentState = viewModel.stripeState,
            paymentName = wallet!!.stripeKey,
            paymentValue = wallet!!.topUpOptions.first().amount,
            country = wallet!!.country,
            currency = wallet!!.topUpOptions.first().currency,
            onPaymentMethod = viewModel::onStripePaymentMethod,
            onGooglePay = viewModel::onStripeUseGooglePay,
            onSuccessEmailConfirm = viewModel::onStripePaymentResultSuccess,
            onFailedEmailConfirm = viewModel::onStripePaymentResultError,
            onFailedValidNumberConfirm = viewModel::onStripePaymentResultError,
        )
    }

    val scope = rememberCoroutineScope()
    val sheetState = z3_2.c(null, null, true)

    ModalBottomSheetLayout(
        sheetContent = {
            TopUpSheet(
                l,
                topUpState == WalletViewModel.TopUpState.TopUpInProgress,
                viewModel::onTopUpOptionSelected,
                wallet?.topUpOptions ?: emptyList(),
                selectedOptionIndex,
                viewModel::onTopUpClick,
                { scope.launch { sheetState.c() } },
            )
        },
        sheetState = sheetState,
    ) {
        WalletContent(
            l = l,
            navigateBack = { viewModel.navigateBack() },
            currentWallet = wallet?.let {
                // Any provider other than "STRIPE" or "NO_PROVIDER" is shown as Web, including
                // ones this mapping doesn't list. The value stays null until the wallet has
                // loaded.
                when (it.provider) {
                    "STRIPE" -> WalletResponse.PaymentProvider.Stripe
                    "NO_PROVIDER" -> WalletResponse.PaymentProvider.Cash
                    else -> WalletResponse.PaymentProvider.Web
                }
            },
            balanceValue = user?.balanceValue,
            balance = user?.balance,
            isFetchBalance = user?.balanceText,
            walletState = topUpState,
            onHistoryClick = { viewModel.onHistoryClick() },
            onAddCreditClick = { viewModel.onAddCreditClick() },
            onPromoClick = { viewModel.onPromoClick() },
            onAddCardClick = { viewModel.onAddCardClick() },
            userId = viewModel.args.userId,
            autoTopUpEnabled = wallet?.autoTopUpEnabled ?: false,
            showCardList = paymentUiState.showCardList,
            setAutoTopUpEnabled = { viewModel.setAutoTopUpEnabled(it) },
            autoTopUpTitle = wallet?.autoTopUpTitle ?: "",
            autoTopUpSubtitle = wallet?.autoTopUpSubtitle ?: "",
            isPlaying = wallet?.isPlaying ?: false,
            onAutoTopUpClick = { viewModel.onAutoTopUpClick() },
            cardName = wallet?.cardName ?: "",
        )
    }

    // successPayment is read again with !! inside the branch. This relies on it being the same
    // state snapshot that the null check just saw.
    if (paymentUiState.successPayment != null) {
        g_2.b(
            paymentUiState.successPayment!!.message,
            viewModel::onPaymentSuccessDialogDismissRequest,
            l,
        )
        // Keyed on Unit, so it runs once each time the success dialog enters composition, not on
        // every recomposition while the dialog is shown.
        LaunchedEffect(Unit) {
            sheetState.c()
        }
    }

    // Once loading finishes, open the payment of the required amount if one was requested
    LaunchedEffect(Unit) {
        // Collects for as long as the screen is composed. Every switch to not loading calls
        // showRequiredAmountPayment again while requiredAmount is positive, not just the first
        // one.
        viewModel.isLoading.collect { isLoading ->
            if (!isLoading && viewModel.args.requiredAmount > 0L) {
                viewModel.showRequiredAmountPayment()
            }
        }
    }

    // Runs again on every change of topUpState. It acts only when the state becomes None, and
    // launches on the remembered scope so it doesn't block the effect.
    LaunchedEffect(topUpState) {
        if (topUpState == WalletViewModel.TopUpState.None) {
            scope.launch { sheetState.c() }
        }
    }

    SystemBarsColor(e0_2.j, true)
    SystemBarsDefaults()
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
        // The localized title is looked up once per composition of the section.
        val title = localizedString(l, "wallet.auto.topup.title")
        Row(
            modifier = Modifier.padding(start = 24.dp, end = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(top = 15.dp, end = 12.dp, bottom = 15.dp).weight(1f),
                color = PrimaryText,
                fontSize = 16.sp,
                fontWeight = a0_2.e,
                lineHeight = 22.sp,
                maxLines = 1,
            )
            // The switch accepts input only when the card list is shown and no loading is in
            // progress. While disabled, it keeps the same colours it has when enabled.
            AppSwitch(
                checked = autoTopUpEnabled,
                onCheckedChange = setAutoTopUpEnabled,
                enabled = showCardList && !isLoading,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = e0_2.e,
                    checkedTrackColor = LocalAnimatedBrandColors.current.primary,
                    checkedTrackAlpha = 1f,
                    uncheckedThumbColor = SwitchThumbOff,
                    uncheckedTrackColor = SwitchTrackOff,
                    uncheckedTrackAlpha = 1f,
                    disabledCheckedThumbColor = e0_2.e,
                    disabledCheckedTrackColor = LocalAnimatedBrandColors.current.primary,
                    disabledUncheckedThumbColor = SwitchThumbOff,
                    disabledUncheckedTrackColor = SwitchTrackOff,
                ),
                isLoading = isLoading,
            )
        }
        // The info template is filled with the title and subtitle in that order. formatTemplate
        // supplies the placeholder order.
        val info = localizedString(l, "wallet.auto.topup.info")
        Text(
            text = formatTemplate(info, autoTopUpTitle, autoTopUpSubtitle),
            modifier = Modifier.padding(start = 24.dp, end = 24.dp),
            color = SupportingText,
            fontSize = 12.sp,
            fontWeight = a0_2.b,
            lineHeight = 16.sp,
        )
    }
}

@Composable
fun WalletContent(
    l: Localizations,
    navigateBack: () -> Unit,
    currentWallet: WalletResponse.PaymentProvider?,
    balanceValue: Long?,
    balance: String?,
    isFetchBalance: String?,
    walletState: WalletViewModel.TopUpState,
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
        color = e0_2.e,
    ) {
        // A null showCardList counts as false, so the switch stays disabled until the card list
        // state is known. isPlaying is passed in as the section's loading flag.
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
