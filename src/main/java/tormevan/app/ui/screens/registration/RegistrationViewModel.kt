package tormevan.app.ui.screens.registration

import analytics.Analytics
import android.text.TextUtils
import android.util.Patterns
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import api.ApiClientHolder
import com.onesignal.q4_2
import country.CountryIso
import app.network.LocalizationFetcher
import app.network.RideContext
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.registration.ui.RegisterCoroutine
import registration.RegisterFinishCoroutine
import registration.RegisterResultCoroutine
import registration.RegisterStartCoroutine
import core.ui.base.Container
import tormevan.core.ui.base.TextField
import time.Clock
import user.repository.UserRepositoryImpl
import app.ui.state.BaseStateViewModel

@OptIn(SavedStateHandleSaveableApi::class)
class RegistrationViewModel(
    savedStateHandle: SavedStateHandle,
    val registrationRepository: LocalizationFetcher,
    val sessionStore: Clock,
    val analytics: Analytics,
    val launcher: ApiClientHolder,
    val photoUploader: UserRepositoryImpl,
    val countryRepository: RideContext,
) : BaseStateViewModel<RegistrationViewModel.RegisterViewState>() {
    lateinit var currentText: String

    val lazyCountries = lazy { countryRepository.getCountries() }

    val uploadState = MutableStateFlow<List<String?>>(emptyList())

    /**
     * An empty string is the start value; countryIsoCodeFlow maps it through
     * CountryIso.fromString.
     */
    var countryIsoCode by savedStateHandle.saveable { mutableStateOf("") }

    /**
     * Each of these flows stops collecting five seconds after the last subscriber leaves, so a
     * quick configuration change keeps the upstream alive.
     */
    val countryIsoCodeFlow: StateFlow<CountryIso?> = snapshotFlow { countryIsoCode }
        .map { CountryIso.fromString(it) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = null
        )

    /**
     * Field values are kept in the SavedStateHandle, so they survive process death; the flows only
     * mirror them.
     */
    private var _nameField by savedStateHandle.saveable { mutableStateOf(TextField()) }

    val nameFieldFlow: StateFlow<TextField> =
        snapshotFlow { getNameField() }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = TextField()
            )

    private var _emailField by savedStateHandle.saveable { mutableStateOf(TextField()) }

    val emailFieldFlow: StateFlow<TextField> =
        snapshotFlow { getEmailField() }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = TextField()
            )

    private var _phoneNumberField by savedStateHandle.saveable { mutableStateOf(TextField()) }

    val phoneNumberFieldFlow: StateFlow<TextField> =
        snapshotFlow { getPhoneNumberField() }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = TextField()
            )

    private var _isTermsCheckboxChecked by savedStateHandle.saveable { mutableStateOf(false) }

    val termsCheckedState: StateFlow<Boolean> =
        snapshotFlow { _isTermsCheckboxChecked }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = false
            )

    private var _isMarketingEmailsChecked by savedStateHandle.saveable { mutableStateOf(false) }

    val marketingEmailsCheckedState: StateFlow<Boolean> =
        snapshotFlow { _isMarketingEmailsChecked }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = false
            )

    init {
        q4_2.e("sign_up")
    }

    override val events = Container(
        viewModelScope,
        RegisterViewState(),
        { context ->
            analytics.run {
                // Startup runs in a fresh scope built from the given context, not in
                // viewModelScope.
                CoroutineScope(context).launch { RegistrationStartupTask(this@RegistrationViewModel).perform() }
            }
        },
    )

    fun getNameField(): TextField {
        return _nameField
    }

    fun getEmailField(): TextField {
        return _emailField
    }

    fun getPhoneNumberField(): TextField {
        return _phoneNumberField
    }

    fun setStateFlag(value: Boolean) {
        updateState(null, StateFlagUpdate(value))
    }

    /**
     * Empty input is rejected before the pattern check.
     */
    fun isValidEmail(email: String): Boolean {
        return email.isNotEmpty() &&
                Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    fun startRegistration(input: String) {
        val scope = viewModelScope
        launcher.execute(
            scope,
            RegisterStartCoroutine(this, null),
            RegisterCoroutine(this, input, null),
            RegisterResultCoroutine(this, scope, null),
            RegisterFinishCoroutine(this, null),
        )
    }

    /**
     * Spaces are removed only for the "+" branch; text without "+" is passed on as typed, so a
     * space fails the digit check.
     */
    fun onPhoneNumberChanged(text: String) {
        val fixedText = text.replace(" ", "")
        if (fixedText.startsWith("+")) {
            val textWithoutPlus = fixedText.removePrefix("+")

            // Tries dialling codes of one to three digits; a known one moves into the country selection
            for (i in 0 until 3) {
                // At least two digits must follow each tried prefix. For example "+3712" tries "3"
                // with "712", then "37" with "12", and stops before "371", because only "2" would
                // be left.
                if (textWithoutPlus.length <= i + 2) {
                    return
                }
                val possibleCountryCode = textWithoutPlus.substring(0, i + 1)
                val country =
                    CountryIso.values().firstOrNull { country ->
                        country.phoneCode.equals(possibleCountryCode, ignoreCase = true)
                    }
                        ?: continue
                // A later, longer code that matches runs again, so the longest matching code wins
                // as long as its remainder is accepted.
                val result = updatePhoneNumber(textWithoutPlus.substring(i + 1))
                if (result) {
                    setCountryIsoCode(country.isoCode)
                }
            }
        } else {
            updatePhoneNumber(text)
        }
    }

    /**
     * Writing in a mutable snapshot applies the change atomically, so snapshotFlow readers see it.
     */
    fun setCountryIsoCode(value: String) {
        Snapshot.withMutableSnapshot {
            countryIsoCode = value
        }
    }

    /**
     * Rejects values longer than 32 characters or containing non-digits, and leaves the field
     * unchanged. TextUtils.isDigitsOnly returns true for an empty string, so clearing the field is
     * allowed.
     */
    fun updatePhoneNumber(value: String): Boolean {
        if (value.length > 32) {
            return false
        }
        if (!TextUtils.isDigitsOnly(value)) {
            return false
        }
        Snapshot.withMutableSnapshot {
            // An error on the field is kept as an empty message only while the value is empty; any
            // other value clears the error.
            _phoneNumberField = TextField(
                value,
                if (getPhoneNumberField().isError && value.isEmpty()) {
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
            _isMarketingEmailsChecked = value
        }
    }

    /**
     * The state object starts with zero documents, no dialog, and the continue button disabled.
     */
    data class RegisterViewState(
        val documentCount: Int = 0,
        val documentImage: File? = null,
        val termsLink: String = "",
        val policyLink: String = "",
        val isContinueButtonLoading: Boolean = false,
        val isContinueButtonEnabled: Boolean = false,
        val isUploadIdDialogVisible: Boolean = false,
        val dialog: Any? = null,
    ) : Container.State
}
