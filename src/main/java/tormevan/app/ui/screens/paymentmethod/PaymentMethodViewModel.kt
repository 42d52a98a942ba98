package tormevan.app.ui.screens.paymentmethod

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiClientHolder
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.payment.PaymentRepository
import app.payment.custom.CustomPaymentRepository
import app.stripe.StripeManager
import app.usecases.StripeBancontactDependencies
import app.usecases.StripeIdealDependencies
import app.usecases.WebPaymentNavigator
import arguments.decodeArgument
import com.squareup.moshi.Moshi
import core.data.localization.LocalizationFlowProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.corporate.createRoute
import app.paymentmethod.ResetPaymentMethodAction
import app.ui.paymentcardadded.buildRoute
import com.stripe.android.model.PaymentMethod as StripePaymentMethod
import core.ui.base.BaseViewModel
import tormevan.app.data.payment.AddPaymentMethod
import tormevan.app.ui.screens.corporateaccount.CorporateAccountArgs
import tormevan.app.ui.screens.dalletec.DalleTecArgs
import tormevan.app.ui.screens.paymentcardadded.PaymentCardAddedArgs
import tormevan.app.data.payment.CorporatePaymentMethod
import tormevan.app.data.payment.PaymentMethod
import tormevan.app.data.payment.PaymentMethodsResponse
import tormevan.app.data.payment.DeletePaymentMethodResponse
import tormevan.app.data.payment.SetPaymentMethodAsSelectedResponse
import tormevan.app.data.payment.custombaseurl.PaymentRequestResponse
import app.paymentmethod.ChargeFailureLambda
import app.paymentmethod.ObserveNavigationCollectLambda
import app.gesture.observe
import navresult.NavigationResult
import kotlinx.coroutines.CoroutineScope
import app.paymentmethod.ChargeOrOpenPaymentUrlCoroutine
import app.paymentmethod.ChargeOrOpenUrlLambda
import tormevan.app.ui.screens.paymentmethod.PaymentMethodsState.Success.SelectedPaymentMethod

/**
 * The user's payment methods of a flow (args.controlFlow): lists them, makes one the selected
 * (default) method and removes one on swipe.
 */
class PaymentMethodViewModel(
    savedStateHandle: SavedStateHandle,
    val paymentRepository: PaymentRepository,
    val stringProvider: LocalizationFlowProvider,
    val apiClientHolder: ApiClientHolder,
    @JvmField val navigator: Navigator,
    val stripeManager: StripeManager,
    val bancontactDependencies: StripeBancontactDependencies,
    val idealDependencies: StripeIdealDependencies,
    val webPaymentNavigator: WebPaymentNavigator,
    val walletRepository: CustomPaymentRepository,
) : ViewModel() {

    val args: PaymentMethodArgs = run {
        val argument = savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set")
        Moshi.Builder().build().adapter(PaymentMethodArgs::class.java).fromJson(decodeArgument(argument))!!
    }

    /** The screen pays an amount with the chosen method rather than only managing methods. */
    val isPayment: Boolean = args.amount != null

    /** Opened to choose a method for another screen (the selection list). */
    @JvmField
    val isFromSelection: Boolean = args.selectCorporate

    /**
     * Results handed back to this screen: a payment that went through on its page loads the
     * methods again (ObserveNavigationCollectLambda). The screen below is told that the methods may
     * have changed (PaymentMethodUpdatedResult, as the first commit's PaymentMethodResultsCollector
     * sends it), even when nothing was edited.
     */
    fun observeNavigationResult(scope: CoroutineScope) {
        navigator.navController.previousBackStackEntry?.destination?.route?.let { navigator.setResult(true, "PaymentMethodUpdatedResult", it) }
        val results = navigator.getSavedStateHandle("paymentMethodRoute/{argumentPlaceholder}")
        results.observe(
            NavigationResult.WebPaymentSuccessNavigationResult, scope, ObserveNavigationCollectLambda(this, null) as suspend (Any?) -> Unit,
        )
        // The card page saved a card: the card-added dialog shows, and its close lists the card.
        results.observe(NavigationResult.WebPaymentCardAddedNavigationResult, scope, { navigator.sendEvent(buildRoute(PaymentCardAddedArgs())) })
        results.observe(NavigationResult.PaymentCardAddedNavigationResult, scope, { paymentMethodAdded() })
        // A corporate account saved or deleted changes the corporate method's row.
        results.observe(CorporateAccountUpdated, scope, { refresh() })
    }

    private object CorporateAccountUpdated : BaseViewModel.StateKey {
        override val key = "CorporateAccountUpdatedResult"
    }

    /** The payment server's message when a payment could not go to its page. */
    private val _paymentMessage = MutableStateFlow<String?>(null)
    val paymentMessage: StateFlow<String?> = _paymentMessage.asStateFlow()

    private val methods = MutableStateFlow<PaymentMethodsResponse?>(null)

    /** The selected method, with the in-progress flag while its change runs. */
    @JvmField
    val uiState = MutableStateFlow<SelectedPaymentMethod?>(null)

    /** Ids of the methods being removed; the screen hides them. */
    @JvmField
    val loadingState = MutableStateFlow<List<String>>(emptyList())
    val deletingPaymentMethods: StateFlow<List<String>> = loadingState.asStateFlow()

    /**
     * The payment method being added (such as "ADD_IDEAL"), with withInProgressSuffix while its
     * flow runs; empty when none is (ResetPaymentMethodAction clears it). The screen shows that
     * method's row in progress and holds the other add rows back meanwhile.
     */
    val selectedAddPaymentMethodState = MutableStateFlow("")

    var addPaymentMethodAction: String
        get() = selectedAddPaymentMethodState.value
        @JvmName("updateAddPaymentMethodAction")
        set(value) { selectedAddPaymentMethodState.value = value }

    /** Sets addPaymentMethodAction, under the setter's name that its callers use. */
    fun setAddPaymentMethodAction(action: String) {
        addPaymentMethodAction = action
    }

    val paymentMethodUiState: StateFlow<PaymentMethodsState> = combine(methods, uiState) { response, selected ->
        if (response == null) PaymentMethodsState.Loading
        else PaymentMethodsState.Success(
            response.paymentMethods, selected, response.customerId, response.addPaymentMethods, response.corporateMethod,
            response.stripePublishableKey, response.stripeAccountId, response.merchantName, response.merchantCountryCode,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, PaymentMethodsState.Loading)

    init {
        refresh()
    }

    /** Loads the payment methods of this flow again, as when another screen has changed them. */
    fun refresh() {
        apiClientHolder.launchRequest(
            viewModelScope,
            request = { paymentRepository.paymentMethodsFetcher(args.controlFlow) },
            onSuccess = { response ->
                uiState.value = response.selectedPaymentMethod?.let { SelectedPaymentMethod(it.id, false) }
                methods.value = response
            },
        )
    }

    /**
     * Makes the method the selected one: shown at once as in progress; status 1 keeps it, any other
     * answer or a failure restores the previous selection. Home gets the server's selected method.
     * (The first commit's PaymentMethodSelectedLambda, PaymentMethodSelectResultLambda and
     * PaymentMethodSelectErrorLambda.)
     */
    fun onPaymentMethodClick(method: PaymentMethod) {
        if (isPayment) return chargeOrOpenPaymentUrl(method)
        if (isFromSelection) return selectForCorporateAccount(method)
        val previous = uiState.value
        val selected = SelectedPaymentMethod(method.id, false)
        apiClientHolder.launchRequest(
            viewModelScope,
            onStart = PaymentMethodSelectedLambda(this, selected, null) as suspend () -> Unit,
            request = { paymentRepository.setPaymentMethodAsSelected(method.id.orEmpty(), method.id.orEmpty()) },
            onSuccess = PaymentMethodSelectResultLambda(this, selected, previous, null) as suspend (SetPaymentMethodAsSelectedResponse) -> Unit,
            onError = PaymentMethodSelectErrorLambda(this, previous, null) as suspend (Throwable) -> Boolean,
        )
    }

    /**
     * The corporate account form opened these methods to pick the one the account pays with: it gets
     * the tapped method (PaymentMethodSelectedResult, which the form observes) and shows again.
     */
    private fun selectForCorporateAccount(method: PaymentMethod) {
        navigator.setResult(CorporatePaymentMethod(method.id.orEmpty(), method.title), "PaymentMethodSelectedResult", "corporateAccountRoute/{argumentPlaceholder}")
        navigator.sendEvent(NavigationAction.NavigateUpAction)
    }

    /**
     * Removes the method (status 0 = removed, the first commit's SwipeDeletePaymentMethodLambda);
     * a refusal shows the server's message.
     */
    fun onSwipeToDelete(paymentMethodId: String) {
        loadingState.value = loadingState.value + paymentMethodId
        apiClientHolder.launchRequest(
            viewModelScope,
            request = { paymentRepository.deletePaymentMethod(paymentMethodId, methods.value?.customerId.orEmpty()) },
            onSuccess = { response ->
                (SwipeDeletePaymentMethodLambda(this, paymentMethodId, null) as suspend (DeletePaymentMethodResponse) -> Unit)(response)
                if (response.status == 0) {
                    methods.value = methods.value?.let { it.copy(paymentMethods = it.paymentMethods.filter { m -> m.id != paymentMethodId }) }
                }
            },
            // A failed removal shows the method again (its id leaves the loading list).
            onError = app.paymentmethod.SwipeDeleteCardLambda(this, paymentMethodId, null) as suspend (Throwable) -> Boolean,
        )
    }

    /**
     * Pays the screen's amount with the method: the payments API gives the provider's page, which
     * opens (ChargeOrOpenUrlLambda), or a message, which the screen shows; a failure shows the
     * selected method again (ChargeFailureLambda).
     */
    fun chargeOrOpenPaymentUrl(method: PaymentMethod) {
        val provider = method.provider.orEmpty()
        apiClientHolder.launchRequest(
            viewModelScope,
            onStart = { uiState.value = SelectedPaymentMethod(method.id, true) },
            request = { ChargeOrOpenPaymentUrlCoroutine(this, provider, args.amount ?: 0L, method.id.orEmpty())() },
            onSuccess = ChargeOrOpenUrlLambda(this, provider, null) as suspend (PaymentRequestResponse) -> Unit,
            onError = ChargeFailureLambda(this, null) as suspend (Throwable) -> Boolean,
        )
    }

    /** The payment did not go to its page: the server's message is shown and the selection is back. */
    fun proceedWithPayment(message: String) {
        _paymentMessage.value = message
        resetSelectedMethod()
    }

    fun onPaymentMessageDismissed() {
        _paymentMessage.value = null
    }

    /** Shows the server's selected method again, as after a charge with another one failed. */
    fun resetSelectedMethod() {
        uiState.value = methods.value?.selectedPaymentMethod?.let { SelectedPaymentMethod(it.id, false) }
    }

    /**
     * Adds the method: a card ("ADD_CARD") saved on its provider's card page (a payment page of no
     * amount, as the wallet's add card asks for); Google Pay, or another Stripe method on Stripe's
     * payment methods sheet, on the sheet StripePaymentHandler opens for StripeManager's event. Its
     * row is in progress until the page or the sheet answers.
     */
    fun onAddPaymentMethodClick(method: AddPaymentMethod) {
        addPaymentMethodAction = withInProgressSuffix(method.id)
        if (method.id != "ADD_CARD") {
            viewModelScope.launch {
                if (method.id == "GOOGLE_PAY") stripeManager.launchGooglePay(args.amount ?: 0L)
                else stripeManager.intentChannel.send(StripeManager.StripeEvent.LaunchPaymentMethodActivity(false))
            }
            return
        }
        apiClientHolder.launchRequest(
            viewModelScope,
            request = { walletRepository.requestPaymentUrl(method.provider, 0L, methods.value?.selectedPaymentMethod?.id.orEmpty()) },
            onSuccess = { response ->
                if (response.message.isNullOrEmpty()) {
                    webPaymentNavigator.navigateToWebPayment(response.paymentPageUrl, method.provider, null, response.externalBrowserFlow)
                } else {
                    _paymentMessage.value = response.message
                    ResetPaymentMethodAction(this)()
                }
            },
            onError = {
                ResetPaymentMethodAction(this)()
                false
            },
        )
    }

    /** A card was added (the card-added dialog closed): the methods load again with it. */
    fun paymentMethodAdded() {
        ResetPaymentMethodAction(this)()
        refresh()
    }

    /** Stripe's sheet gave the method it added for the rider: the methods load again with it. */
    fun onStripePaymentMethod(method: StripePaymentMethod) {
        paymentMethodAdded()
    }

    /** A payment confirmed on Stripe's side: the methods load again. */
    fun onStripePaymentResultSuccess(clientSecret: String) {
        paymentMethodAdded()
    }

    fun onStripePaymentResultError() {
        ResetPaymentMethodAction(this)()
    }

    fun onStripePaymentResultCanceled() {
        ResetPaymentMethodAction(this)()
    }

    /**
     * The corporate method's row: its action opens the flow's corporate accounts, or the form of a
     * new account ("CREATE_CORPORATE_ACCOUNT").
     */
    fun onCorporateMethodClick(action: String) {
        if (action == "CREATE_CORPORATE_ACCOUNT") return navigator.sendEvent(createRoute(CorporateAccountArgs(args.controlFlow)))
        val argument = Moshi.Builder().build().adapter(DalleTecArgs::class.java).toJson(DalleTecArgs(args.controlFlow))
        navigator.sendEvent(NavigationAction.NavigateToAction("dalleTecRoute/" + Uri.encode(argument.replace("%", "%25").replace("+", "%2B"))))
    }

    fun onBackButtonPressed() {
        navigator.sendEvent(NavigationAction.PopBackStackUpToAction("paymentMethodRoute/{argumentPlaceholder}", true))
    }

    companion object {
        fun withInProgressSuffix(id: String): String = "$id-in-progress"
    }
}
