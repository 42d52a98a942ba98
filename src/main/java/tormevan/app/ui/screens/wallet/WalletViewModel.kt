package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiClientHolder
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.payment.PaymentRepository
import app.paymentmethod.PaymentMethodNavigationKt.destination as paymentMethodRoute
import tormevan.app.ui.screens.paymentmethod.PaymentMethodArgs
import app.payment.custom.CustomPaymentRepository
import app.stripe.StripeManager
import app.ui.addpaymentcard.buildRoute
import app.usecases.WebPaymentNavigator
import arguments.decodeArgument
import com.squareup.moshi.Moshi
import core.data.localization.LocalizationFlowProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tormevan.app.data.payment.PaymentMethodsResponse
import tormevan.app.data.payment.WalletResponse
import tormevan.app.data.user.User
import tormevan.app.data.payment.custombaseurl.PaymentRequestResponse
import tormevan.app.ui.screens.paymentaddcard.AddPaymentCardArgs
import user.repository.UserRepositoryImpl
import wallet.UserFetchLoop
import wallet.UserRefreshDelay

/**
 * The wallet of one flow (args.controlFlow): its balance and top-up options, the user's cards, and
 * a top-up paid on the payment provider's web page.
 */
class WalletViewModel(
    savedStateHandle: SavedStateHandle,
    val localizationProvider: LocalizationFlowProvider,
    val paymentRepository: PaymentRepository,
    val walletRepository: CustomPaymentRepository,
    val apiClientHolder: ApiClientHolder,
    val userRepository: UserRepositoryImpl,
    val paymentCoordinator: StripeManager,
    val webPaymentNavigator: WebPaymentNavigator,
) : ViewModel() {

    /** Set by the view model factory (injectWallet) right after construction. */
    lateinit var sessionRepository: Navigator

    val navigator: Navigator get() = sessionRepository

    val args: WalletArgs = run {
        val argument = savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set")
        Moshi.Builder().build().adapter(WalletArgs::class.java).fromJson(decodeArgument(argument))!!
    }

    /** What the wallet is doing; each action has an in-progress step right after it. */
    enum class Destination {
        None, Debt, DebtInProgress, AddEditCard, AddEditCardInProgress, PromoAddCard, PromoAddCardInProgress,
        AutoTopUp, AutoTopUpInProgress, TopUp, TopUpInProgress, PayRequiredAmount,
    }

    var destination by mutableStateOf(Destination.None)

    /** A top-up waiting for a card to be added first; cleared when the card's payment page is asked for. */
    var pendingTopUp = false

    /** Index into the wallet's top-up options. */
    var selectedTopUpOption by mutableIntStateOf(0)

    private val _walletState = MutableStateFlow<WalletResponse?>(null)
    val walletState: StateFlow<WalletResponse?> = _walletState.asStateFlow()

    /** The rider as last loaded (the wallet loads them at its start, getUserTillSucceeds). */
    val userFlow: StateFlow<User?> get() = userRepository.userFlow

    private val _paymentMethods = MutableStateFlow<PaymentMethodsResponse?>(null)
    val paymentMethods: StateFlow<PaymentMethodsResponse?> = _paymentMethods.asStateFlow()

    /** The payment server's message when a payment could not be started. */
    private val _paymentError = MutableStateFlow<String?>(null)
    val paymentError: StateFlow<String?> = _paymentError.asStateFlow()

    /** The auto top-up switch as shown: null until the wallet has loaded (the switch stays hidden). */
    data class WalletViewState(val enabled: Boolean? = null)

    private val _viewState = MutableStateFlow(WalletViewState())
    val viewState: StateFlow<WalletViewState> = _viewState.asStateFlow()

    /** Changes the switch's state, after [delay] milliseconds when one is given (null changes it at once). */
    fun updateState(delay: Long?, update: (WalletViewState) -> WalletViewState) {
        if (delay == null) _viewState.update(update) else viewModelScope.launch { kotlinx.coroutines.delay(delay); _viewState.update(update) }
    }

    init {
        refresh()
        // The rider's debt is read from the user (PayDebtClickHandler).
        getUserTillSucceeds(this, viewModelScope)
    }

    /** Loads the wallet and the user's payment methods of this flow again. */
    fun refresh() {
        apiClientHolder.launchRequest(
            viewModelScope,
            request = { paymentRepository.walletFetcher(args.controlFlow) },
            onSuccess = {
                _walletState.value = it
                _viewState.value = WalletViewState(it.autoTopUpEnabled)
            },
        )
        apiClientHolder.launchRequest(
            viewModelScope,
            request = { paymentRepository.paymentMethodsFetcher(args.controlFlow) },
            onSuccess = { _paymentMethods.value = it },
        )
    }

    /** Pays the rider's debt, or first opens the payment methods with it when the wallet needs one. */
    fun onPayDebtClick() {
        PayDebtClickFunction(this)()
    }

    /** Opens the top-up options with the wallet's default one (1-based) chosen. */
    fun onAddCreditClick() {
        walletState.value?.let { selectedTopUpOption = it.defaultTopUpOption - 1 }
    }

    fun onTopUpOptionSelected(index: Int) = TopUpOptionClickFunction(this)(index)

    /**
     * Tops the wallet up with the chosen option on the payment provider's page, or first opens the
     * payment methods with the amount when the wallet needs one (TopUpAddBalanceClickFunction).
     */
    fun onTopUpClick() {
        TopUpAddBalanceClickFunction(this)()
    }

    /**
     * Asks the payments API for a payment page of the amount, paid with the selected method, and
     * opens it; the page reports back through the web payment screen.
     */
    fun requestWebPayment(amount: Long) {
        val provider = walletState.value?.paymentProvider.orEmpty()
        val paymentMethodId = paymentMethods.value?.selectedPaymentMethod?.id.orEmpty()
        apiClientHolder.launchRequest(
            viewModelScope,
            // Paying the required amount has no in-progress step of its own.
            onStart = { if (destination != Destination.PayRequiredAmount) destination = Destination.entries[destination.ordinal + 1] },
            request = { walletRepository.requestPaymentUrl(provider, amount, paymentMethodId) },
            onSuccess = { onPaymentRequested(it, provider) },
            onError = {
                destination = Destination.None
                false
            },
        )
    }

    /** With no message the payment page opens and the action leaves its in-progress step. */
    private fun onPaymentRequested(response: PaymentRequestResponse, callbackUrl: String) {
        if (response.message.isNullOrEmpty()) {
            val popUpRoute = if (args.afterSuccessPopUp) "walletRoute/{argumentPlaceholder}" else null
            webPaymentNavigator.navigateToWebPayment(
                response.paymentPageUrl, callbackUrl, popUpRoute, response.externalBrowserFlow,
            )
            destination = when (destination) {
                Destination.None -> Destination.None
                Destination.Debt, Destination.DebtInProgress -> Destination.Debt
                Destination.AddEditCard, Destination.AddEditCardInProgress -> Destination.AddEditCard
                Destination.PromoAddCard, Destination.PromoAddCardInProgress -> Destination.PromoAddCard
                Destination.AutoTopUp, Destination.AutoTopUpInProgress -> Destination.AutoTopUp
                Destination.TopUp, Destination.TopUpInProgress -> Destination.TopUp
                Destination.PayRequiredAmount -> Destination.PayRequiredAmount
            }
        } else {
            showPaymentError(response.message)
        }
    }

    private fun showPaymentError(message: String) {
        _paymentError.value = message
        destination = Destination.None
    }

    fun onPaymentErrorDismissed() {
        _paymentError.value = null
    }

    /** The required amount's payment was started; it is asked for once. */
    private var requiredAmountShown = false

    /**
     * Pays the amount the wallet was opened for (args.requiredAmount, what a ride lacked) on the
     * payment provider's page, or first opens the payment methods with it when the wallet needs
     * one, as a top-up does; the wallet's buttons wait for the page (PayRequiredAmount).
     */
    fun showRequiredAmountPayment() {
        // The page is asked for once the wallet and its methods (one pays it) have loaded.
        val wallet = walletState.value ?: return
        if (paymentMethods.value == null || requiredAmountShown) return
        requiredAmountShown = true
        if (wallet.requiresPaymentMethod) {
            navigator.sendEvent(paymentMethodRoute(PaymentMethodArgs(args.controlFlow, amount = args.requiredAmount, afterSuccessPopUp = args.afterSuccessPopUp)))
        } else {
            destination = Destination.PayRequiredAmount
            requestWebPayment(args.requiredAmount)
        }
    }

    /** The web payment went through: the balance is loaded again. */
    fun onWebPaymentSuccess() {
        refresh()
        destination = Destination.None
    }

    fun navigateBack() = BackButtonClickFunction(this)()

    /**
     * Opens the promo code screen, or first the add card dialog when the wallet needs a card and the
     * rider has none (AddPromoCodeClickCoroutine); the card added, the promo code screen follows.
     */
    fun onPromoClick() {
        AddPromoCodeClickFunction(this)()
    }

    /** The add card dialog was opened for isNeedAddCard; it opens once (WalletStartupTask's flag). */
    private var needAddCardOpened = false

    /**
     * At the screen's start, a wallet opened to add a card (isNeedAddCard, as a reservation refused
     * for want of a card opens it) opens the add card dialog, once (the first commit's WalletStartupTask).
     */
    fun openAddCardIfNeeded() {
        if (!args.isNeedAddCard || needAddCardOpened) return
        needAddCardOpened = true
        onAddCardClick()
    }

    /**
     * The add card dialog's close leaves the wallet too only when the wallet was opened to add a card
     * (as the first commit's WalletStartupTask and WalletStripePaymentCoroutine pop to it).
     */
    fun onAddCardClick() {
        destination = Destination.AddEditCard
        navigator.sendEvent(buildRoute(AddPaymentCardArgs(if (args.isNeedAddCard) "walletRoute/{argumentPlaceholder}" else null, null, args.controlFlow)))
    }

    /** The auto top-up switch: the rider's choice is sent to the rider API (AutoTopUpCheckedChangeFunction). */
    fun onAutoTopUpChange(checked: Boolean) {
        AutoTopUpCheckedChangeFunction(this)(checked)
    }

    fun onPaymentMethodClick() {
        PaymentMethodClickFunction(this)()
    }

    companion object {
        /** Loads the user; after any failure wallet.UserRefreshDelay waits and loads it again. */
        fun getUserTillSucceeds(viewModel: WalletViewModel, scope: CoroutineScope) {
            viewModel.apiClientHolder.launchRequest(
                scope,
                request = { UserFetchLoop(viewModel)() },
                onError = { UserRefreshDelay(viewModel, scope)(it) },
            )
        }
    }
}
