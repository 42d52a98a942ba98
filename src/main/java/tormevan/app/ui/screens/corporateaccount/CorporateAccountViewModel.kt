/*
 * Holds the state of a form that creates or edits a corporate account. The arguments are decoded
 * from saved state, the account is fetched by the optional id, and every response passes through
 * the collector, which seeds field values and the payment method. The enabled flag for the button
 * is recomputed when the payment method changes or a field is edited, checking field rules against
 * the latest response. User actions become navigation events or a save request.
 */
package tormevan.app.ui.screens.corporateaccount

import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable

import api.ApiClientHolder
import arguments.decodeArgument

import com.squareup.moshi.Moshi
import core.data.localization.LocalizationFlowProvider
import fetch.Fetcher


import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn


import android.net.Uri
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.paymentmethod.PaymentMethodNavigationKt
import tormevan.app.ui.screens.corporateaccountdelete.DeleteCorporateAccountArgs
import tormevan.app.ui.screens.paymentmethod.PaymentMethodArgs

import app.payment.PaymentRepository


import tormevan.app.data.payment.CorporateAccountResponse
import tormevan.app.data.payment.CorporatePaymentMethod

@OptIn(SavedStateHandleSaveableApi::class)
class CorporateAccountViewModel(
    savedStateHandle: SavedStateHandle,
    val localization: LocalizationFlowProvider,
    val paymentRepository: PaymentRepository,
    val navigator: Navigator,
    val messageManager: ApiClientHolder
) : ViewModel() {
    val args: CorporateAccountArgs

    init {
        // A missing argument key throws here, so the screen cannot be built without its encoded
        // arguments; a JSON null result fails the cast below.
        val id = savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set")
        val decodedId = decodeArgument(id)
        args = Moshi.Builder().build().adapter(CorporateAccountArgs::class.java).fromJson(decodedId) as CorporateAccountArgs
    }

    /**
     * Kept in the SavedStateHandle so a chosen method survives recreation; it starts as
     * EMPTY_PAYMENT_METHOD.
     */
    var _paymentMethod: CorporatePaymentMethod by savedStateHandle.saveable(init = DefaultPaymentMethodSupplier)

    val paymentMethod: StateFlow<CorporatePaymentMethod>
    /**
     * Keyed by field id in the order the first response listed them; it is a plain map, so edits
     * do not notify anyone and the button is re-checked explicitly.
     */
    val fieldValues: LinkedHashMap<String, String?>
    val corporateAccount: Fetcher<CorporateAccountResponse>
    val corporateAccountResponse: StateFlow<CorporateAccountResponse?>
    val paymentButtonEnabledState: MutableStateFlow<Boolean>
    val isPaymentButtonEnabled: StateFlow<Boolean>
    @JvmField
    val loadingState: MutableStateFlow<Boolean>
    val isLoading: StateFlow<Boolean>

    init {
        // WhileSubscribed means the onEach only runs once collected, after every field below is
        // assigned; an eager start could reach them before init finishes. Sharing stops 5 seconds
        // after the last collector leaves.
        paymentMethod = snapshotFlow { _paymentMethod }
            .onEach { updatePaymentButtonState(it) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), EMPTY_PAYMENT_METHOD)
        fieldValues = LinkedHashMap()

        // A null id stands for a new account and also selects the creation rules in the button
        // check.
        corporateAccount = paymentRepository.corporateAccount(args.corporateAccountId)

        corporateAccountResponse = corporateAccount.flow
            .onEach { CorporateAccountResponseCollector(it, this) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

        paymentButtonEnabledState = MutableStateFlow(false)
        isPaymentButtonEnabled = paymentButtonEnabledState.asStateFlow()
        loadingState = MutableStateFlow(false)
        isLoading = loadingState.asStateFlow()
    }

    /**
     * Leaves the flag unchanged while no response has arrived. A field fails when it is empty and
     * required, or non-empty and shorter than minLength; a failing field skips the comparison with
     * the server value. Example for an existing account with the same method: all values equal to
     * the server's give false, one edited to a valid value gives true, and one edited to "ab" with
     * minLength 3 gives false.
     */
    fun updatePaymentButtonState(method: CorporatePaymentMethod) {
        var isFieldsValid = true

        if (method == EMPTY_PAYMENT_METHOD) {
            paymentButtonEnabledState.value = false
            return
        }

        val eligibleConfig = corporateAccountResponse.value ?: return
        val fields = eligibleConfig.fields
        var areAllCurrentValuesMatchingCurrentConfig = true

        fields.forEach { config ->
            val value = fieldValues[config.id]
            when {
                value.isNullOrEmpty() -> {
                    if (config.isRequired) {
                        isFieldsValid = false
                        return@forEach
                    }
                }
                config.minLength != null && value.length < config.minLength -> {
                    isFieldsValid = false
                    return@forEach
                }
            }
            if (args.corporateAccountId != null && areAllCurrentValuesMatchingCurrentConfig) {
                if (fields.firstOrNull { it.id == config.id }?.value != value) {
                    areAllCurrentValuesMatchingCurrentConfig = false
                }
            }
        }

        // For an existing account a changed method enables the button, unchanged values disable it
        when {
            args.corporateAccountId == null -> paymentButtonEnabledState.value = isFieldsValid
            eligibleConfig.paymentMethod?.id != method.id -> paymentButtonEnabledState.value = true
            areAllCurrentValuesMatchingCurrentConfig -> paymentButtonEnabledState.value = false
            else -> paymentButtonEnabledState.value = isFieldsValid
        }
    }

    fun onBackButtonClick() {
        // Passes the route pattern with its placeholder, not a filled-in path.
        navigator.sendEvent(NavigationAction.PopBackStackUpToAction("corporateAccountRoute/{argumentPlaceholder}", true))
    }

    /** Keeps the field's new value and checks the form again. */
    fun onInputFieldValueChange(id: String, value: String) {
        fieldValues[id] = value
        // Reads _paymentMethod directly, since the paymentMethod flow may not be collected.
        updatePaymentButtonState(_paymentMethod)
    }

    /** Opens the payment methods to pick the one the account pays with. */
    fun onSelectPaymentMethodClick() {
        navigator.sendEvent(PaymentMethodNavigationKt.destination(PaymentMethodArgs(args.controlFlow, selectCorporate = true)))
    }

    fun onPaymentMethodSelected(method: CorporatePaymentMethod) {
        // The snapshot write reaches paymentMethod through snapshotFlow, which re-checks the
        // button.
        _paymentMethod = method
    }

    fun onDeleteButtonClick() {
        // Only an existing account can be deleted; for a new one the click does nothing.
        val id = args.corporateAccountId ?: return
        // % and + are escaped before Uri.encode, so a "+" in the JSON becomes "%2B" and then
        // "%252B" in the route.
        val json = Moshi.Builder().build().adapter(DeleteCorporateAccountArgs::class.java).toJson(DeleteCorporateAccountArgs(id))
        navigator.sendEvent(NavigationAction.NavigateToAction(
            "deleteCorporateAccountRoute/{argumentPlaceholder}".replace("{argumentPlaceholder}", Uri.encode(json.replace("%", "%25").replace("+", "%2B"))),
        ))
    }

    /**
     * Saves the form; the previous screen learns of the update, a new account closes the form with
     * the server's title, an existing one is loaded again.
     */
    fun onSaveButtonClick() {
        // The request sends every non-null field value, and also passes the "name" and "email"
        // entries on their own, each as an empty string when absent.
        messageManager.launchRequest(
            viewModelScope,
            onStart = app.corporate.SaveButtonClickCoroutine(this, null) as suspend () -> Unit,
            request = {
                paymentRepository.saveCorporateAccount(
                    args.corporateAccountId,
                    fieldValues.filterValues { it != null }.mapValues { it.value.orEmpty() },
                    fieldValues["name"].orEmpty(),
                    fieldValues["email"].orEmpty(),
                )
            },
            onSuccess = app.corporate.SaveCorporateAccountResponseHandler(this)::invoke,
            onFinish = { app.corporate.DismissDialogAction(this@CorporateAccountViewModel)() },
        )
    }

    companion object {
        /**
         * Sentinel for no chosen method, compared against by the initial state, the collector and
         * the button check.
         */
        val EMPTY_PAYMENT_METHOD = CorporatePaymentMethod("", "")
    }
}
