/*
 * Runs the sign-up form. Name, email, phone, country code, terms and marketing choices are Compose
 * state saved in the SavedStateHandle, and each is mirrored into a StateFlow via snapshotFlow that
 * stays active five seconds past its last subscriber. The container's start block wires in the
 * settings links, the scanned document files and a verified phone token, all read from navigation
 * state. A verified token calls startRegistration, which sends the form and files through the
 * request launcher and, on success, loads the user and opens home. Click handlers delegate to
 * function objects built around this view model.
 */
package tormevan.app.ui.screens.registration

import analytics.Analytics
import android.text.TextUtils
import android.util.Patterns
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import api.ApiClientHolder
import app.home.HomeEvents
import app.navigation.Navigator
import country.Country
import core.data.localization.LocalizationFlowProvider
import app.network.RideContext
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import core.ui.base.Container
import core.ui.base.TextFieldValue
import navigation.NavigationResultKey
import tormevan.app.data.user.RegisterResponseError
import tormevan.app.data.user.RegisterResponseSuccess
import user.repository.UserRepositoryImpl
import app.ui.state.BaseStateViewModel
import tormevan.app.ui.screens.scanid.ScanIdViewModel

@OptIn(SavedStateHandleSaveableApi::class)
class RegistrationViewModel(
    savedStateHandle: SavedStateHandle,
    val registrationRepository: LocalizationFlowProvider,
    val analytics: Analytics,
    val launcher: ApiClientHolder,
    val photoUploader: UserRepositoryImpl,
    val countryRepository: RideContext,
) : BaseStateViewModel<RegistrationViewModel.RegisterViewState>() {
    lateinit var currentText: String

    /**
     * This is not a constructor parameter, so it must be assigned before the container's
     * collectors start; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var navigator: Navigator

    /**
     * Built on first access, so getSettingsState runs once, when the settings collector first
     * reads value.
     */
    val lazyCountries = lazy { countryRepository.getSettingsState() }

    /**
     * startRegistration sends whatever list is here when the request runs, which is empty if no
     * scan result has arrived.
     */
    val uploadState = MutableStateFlow<List<File>>(emptyList())

    /** The phone token of a number already confirmed by SMS; Continue then registers at once. */
    var pendingPhone: String? = null

    /**
     * An empty string is the start value; countryIsoCodeFlow maps it through
     * Country.fromIsoCode.
     */
    var countryIsoCode by savedStateHandle.saveable { mutableStateOf("") }
        // setCountryIsoCode below is the setter callers use; it writes in a mutable snapshot.
        @JvmName("assignCountryIsoCode") private set

    /**
     * Starts as null. The setters wrap their writes in withMutableSnapshot so that snapshotFlow
     * sees each change once it is applied and maps it through Country.fromIsoCode.
     */
    val countryIsoCodeFlow: StateFlow<Country?> = snapshotFlow { countryIsoCode }
        .map { Country.fromIsoCode(it) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = null
        )

    /**
     * startRegistration reads this field's text directly rather than through nameFieldFlow, so the
     * request gets the latest value even with no collector; the email field is read the same way.
     */
    var nameField by savedStateHandle.saveable { mutableStateOf(TextFieldValue()) }

    val nameFieldFlow: StateFlow<TextFieldValue> =
        snapshotFlow { nameField }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = TextFieldValue()
            )

    var emailField by savedStateHandle.saveable { mutableStateOf(TextFieldValue()) }

    val emailFieldFlow: StateFlow<TextFieldValue> =
        snapshotFlow { emailField }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = TextFieldValue()
            )

    /**
     * updatePhoneNumber writes this only with digit-only strings of at most 32 characters.
     */
    var phoneNumberField by savedStateHandle.saveable { mutableStateOf(TextFieldValue()) }

    val phoneNumberFieldFlow: StateFlow<TextFieldValue> =
        snapshotFlow { phoneNumberField }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = TextFieldValue()
            )

    var termsAccepted by savedStateHandle.saveable { mutableStateOf(false) }

    val termsCheckedState: StateFlow<Boolean> =
        snapshotFlow { termsAccepted }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = false
            )

    /**
     * The property is private, so outside code changes it only through
     * onMarketingEmailsCheckedChange.
     */
    private var isMarketingEmailsChecked by savedStateHandle.saveable { mutableStateOf(false) }

    /**
     * startRegistration takes agreeToMarketing from this flow's value, not from the field itself.
     */
    val marketingEmailsCheckedState: StateFlow<Boolean> =
        snapshotFlow { isMarketingEmailsChecked }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = false
            )

    init {
        // Logged once per view model instance, when it is created.
        analytics.log("sign_up")
    }

    /**
     * While the state is observed: the continue button follows the form, the document count
     * follows the photos taken, and a number confirmed on the phone confirmation screen (its
     * navigation result) starts the registration.
     */
    override val container = Container(
        viewModelScope,
        RegisterViewState(),
        { context ->
            CoroutineScope(context).launch { ContinueButtonEnabledCollector(this@RegistrationViewModel).collect() }
            CoroutineScope(context).launch { ObserveDocumentsCoroutine(this@RegistrationViewModel).invoke(this) }
            // The terms and policy links under the form open the rider settings' own addresses.
            CoroutineScope(context).launch {
                // Null settings are skipped, and a missing URL becomes an empty string in the
                // state.
                lazyCountries.value.filterNotNull().collect { settings ->
                    reduce(null) { copy(termsLink = settings.termsUrl ?: "", policyLink = settings.policyUrl ?: "") }
                }
            }
            CoroutineScope(context).launch {
                val results = navigator.getSavedStateHandleFromBackStackEntrySafely("registrationRoute")
                // The result is set back to null as soon as it arrives, so one token starts one
                // registration even if this collector restarts; filterNotNull then drops that
                // null.
                results.getStateFlow<String?>(NavigationResultKey.PhoneNumberVerifiedNavigationResult.name, null)
                    .filterNotNull()
                    .collect { phoneToken ->
                        results[NavigationResultKey.PhoneNumberVerifiedNavigationResult.name] = null
                        pendingPhone = phoneToken
                        startRegistration(phoneToken)
                    }
            }
            // The pictures taken on the scan ID screen become the documents sent with the registration.
            CoroutineScope(context).launch {
                // Each new list replaces uploadState whole rather than appending. The read expects
                // an ArrayList<File> stored under DOCUMENTS_RESULT.
                navigator.getSavedStateHandleFromBackStackEntrySafely("registrationRoute")
                    .getStateFlow<ArrayList<File>?>(ScanIdViewModel.DOCUMENTS_RESULT, null)
                    .filterNotNull()
                    .collect { uploadState.value = it }
            }
        },
    )

    fun setStateFlag(value: Boolean) {
        // startRegistration calls this with true when the request starts and false when it
        // finishes, and RegistrationFlagUpdate carries the value into the reducer.
        reduce(null, RegistrationFlagUpdate(value))
    }

    companion object {
        @JvmStatic
        fun isValidEmail(email: String): Boolean {
            return email.isNotEmpty() &&
                    Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }
    }

    /**
     * Registers with the confirmed phone token and the form; a registered rider's profile is
     * loaded and home opens. A refused registration that asks for it drops the confirmed number.
     */
    fun startRegistration(input: String) {
        // The field texts, uploadState and the marketing flag are read when the request lambda
        // runs, not when this method is called.
        launcher.launchRequest(
            scope = viewModelScope,
            onStart = { setStateFlag(true) },
            request = {
                photoUploader.register(
                    email = emailField.text,
                    name = nameField.text,
                    documents = uploadState.value,
                    agreeToMarketing = marketingEmailsCheckedState.value,
                    phoneToken = input,
                )
            },
            onSuccess = { response ->
                when (response) {
                    is RegisterResponseSuccess -> {
                        // On success the profile is fetched, then the drawer opens and
                        // HomeEvents.create() is sent, in that order. An error keeps pendingPhone
                        // unless clearPhoneTokenSession is set.
                        photoUploader.getUser()
                        navigator.navigateToNavigationDrawer()
                        navigator.sendEvent(HomeEvents.create())
                    }
                    is RegisterResponseError -> if (response.clearPhoneTokenSession) pendingPhone = null
                }
            },
            onFinish = { setStateFlag(false) },
        )
    }

    fun onContinueButtonClick() {
        // Each handler builds a fresh function object and invokes it at once, so nothing carries
        // over between clicks.
        ContinueButtonClickFunction(this).invoke()
    }

    fun onLoginClick() {
        LoginClickFunction(this).invoke()
    }

    fun onAddDocumentsClick() {
        AddDocumentsClickFunction(this).invoke()
    }

    fun onRemoveDocumentsClick() {
        RemoveDocumentsClickFunction(this).invoke()
    }

    fun onTermsLinkClick() {
        TermsLinkClickFunction(this).invoke()
    }

    fun onPolicyLinkClick() {
        PolicyLinkClickFunction(this).invoke()
    }

    /** The upload ID alert's upload button closes it and opens document scanning. */
    fun onUploadIdPositiveButtonClick() {
        // The order matters: ResetStateFunction runs before AddDocumentsClickFunction, so scanning
        // starts from the reset state.
        onUploadIdDialogDismissRequest()
        onAddDocumentsClick()
    }

    fun onUploadIdDialogDismissRequest() {
        // The same shared reset instance serves both dismiss and the upload button.
        reduce(null, ResetStateFunction.INSTANCE)
    }

    fun onChooseCountryClick() {
        ChooseCountryClickFunction(this).invoke()
    }

    fun onNameChange(name: String) {
        NameChangeFunction(this).invoke(name)
    }

    fun onEmailChange(email: String) {
        EmailChangeFunction(this).invoke(email)
    }

    fun onTermsCheckboxCheckedChange(checked: Boolean) {
        TermsCheckboxChangeFunction(this).invoke(checked)
    }

    fun onPhoneNumberChanged(text: String) {
        // Spaces are stripped only for the plus branch; text without a plus goes on unchanged, so
        // a space in it fails the digit check.
        val fixedText = text.replace(" ", "")
        if (fixedText.startsWith("+")) {
            val textWithoutPlus = fixedText.removePrefix("+")

            // Tries dialling codes of one to three digits; a known one moves into the country selection
            for (i in 0 until 3) {
                // This check makes sure at least two digits stay after the code. For example, with
                // +3512 the rest is 3512 (four characters), so 3 and 35 are tried, and at i = 2
                // only one digit would remain, so the method returns.
                if (textWithoutPlus.length <= i + 2) {
                    return
                }
                val possibleCountryCode = textWithoutPlus.substring(0, i + 1)
                val country =
                    Country.values().firstOrNull { country ->
                        country.dialCode.equals(possibleCountryCode, ignoreCase = true)
                    }
                        ?: continue
                // The loop does not stop at a match, so if a one-digit and a two-digit prefix were
                // both known, the longer split would be written last. A match whose rest fails
                // updatePhoneNumber leaves the country unchanged.
                val result = updatePhoneNumber(textWithoutPlus.substring(i + 1))
                if (result) {
                    setCountryIsoCode(country.isoCode)
                }
            }
        } else {
            updatePhoneNumber(text)
        }
    }

    fun setCountryIsoCode(value: String) {
        // withMutableSnapshot applies the write at once, so snapshotFlow collectors see it without
        // waiting for a frame.
        Snapshot.withMutableSnapshot {
            countryIsoCode = value
        }
    }

    fun updatePhoneNumber(value: String): Boolean {
        // A rejected value leaves the field untouched and returns false. TextUtils.isDigitsOnly is
        // true for the empty string, so clearing the field is accepted.
        if (value.length > 32) {
            return false
        }
        if (!TextUtils.isDigitsOnly(value)) {
            return false
        }
        Snapshot.withMutableSnapshot {
            // The second argument stays an empty string only when the field was already in error
            // and is now being cleared; every other accepted value sets it to null.
            phoneNumberField = TextFieldValue(
                value,
                if (phoneNumberField.isError && value.isEmpty()) {
                    ""
                }
                else {
                    null
                },
            )
        }
        return true
    }

    fun onMarketingEmailsCheckedChange(value: Boolean) {
        Snapshot.withMutableSnapshot {
            isMarketingEmailsChecked = value
        }
    }

    /**
     * By default there are no documents, both links are empty, continue is disabled and not
     * loading, and no dialog or alert is shown.
     */
    data class RegisterViewState(
        val documentCount: Int = 0,
        val documentImage: File? = null,
        val showDocumentsError: Boolean = false,
        val termsLink: String = "",
        val policyLink: String = "",
        val isContinueButtonLoading: Boolean = false,
        val isContinueButtonEnabled: Boolean = false,
        val isUploadIdDialogVisible: Boolean = false,
        val dialog: Any? = null,
    ) : Container.State
}
