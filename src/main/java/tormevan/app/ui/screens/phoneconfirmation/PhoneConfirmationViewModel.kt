/*
 * Drives the phone confirmation screen. It decodes its arguments from saved state, keeps the six
 * entered digits, the token and the resend deadline in saved state, and exposes a view state that
 * reducers update through reduce. The container's start block ties digit changes to the continue
 * button's enabled flag, observes SMS retriever codes and resumes the resend countdown. Continue
 * verifies the joined code; in the login flow it then logs in with the returned phone token,
 * otherwise it pops back and hands that token to the earlier screen as a navigation result.
 */
package tormevan.app.ui.screens.phoneconfirmation

import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import api.ApiClientHolder
import android.net.Uri
import android.os.SystemClock
import app.ui.state.BaseStateViewModel
import com.squareup.moshi.Moshi
import app.ui.phoneconfirmation.LoginUserContinuation
import app.ui.phoneconfirmation.LoginUserErrorContinuation
import app.ui.phoneconfirmation.LoginUserContinuation2
import app.ui.phoneconfirmation.FetchUserContinuation
import app.ui.phoneconfirmation.LoadUserProfileContinuation
import app.ui.phoneconfirmation.LoadUserProfileErrorContinuation
import app.ui.phoneconfirmation.ResendClickCoroutine
import app.ui.phoneconfirmation.ResendErrorContinuation
import app.ui.phoneconfirmation.ResendSmsContinuation
import app.ui.phoneconfirmation.ShowResendLoadingContinuation
import app.ui.phoneconfirmation.SmsVerificationObserver
import app.navigation.Navigator
import tormevan.app.data.user.RequestSmsResponse
import tormevan.app.data.user.User
import user.repository.LoginResponse
import app.ui.phoneconfirmation.ResendCountdownTimer
import app.ui.phoneconfirmation.SmsRetrieverReceiver
import core.ui.base.Container
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.navigation.NavigationAction
import core.data.localization.LocalizationFlowProvider
import user.repository.UserRepositoryImpl
import navigation.NavigationResultKey
import confirmation.FocusFieldEvent

@OptIn(SavedStateHandleSaveableApi::class)
class PhoneConfirmationViewModel(
    val smsReceiver: SmsRetrieverReceiver,
    val apiService: LocalizationFlowProvider,
    savedStateHandle: SavedStateHandle,
    private val apiUtils: ApiClientHolder,
    internal val userRepository: UserRepositoryImpl,
) : BaseStateViewModel<PhoneConfirmationViewModel.PhoneConfirmationViewState>() {

    /**
     * Must be assigned before any click handler or successful verification uses it; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var navigator: Navigator

    /**
     * Read once at construction: the saved-state entry is URL-decoded and parsed as JSON; a
     * missing entry throws, and a JSON null fails the !! with a NullPointerException.
     */
    val args: PhoneConfirmationArgs =
        (savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set"))
            .let { Uri.decode(it) }
            .let { Moshi.Builder().build().adapter(PhoneConfirmationArgs::class.java).fromJson(it)!! }

    /**
     * Starts at -1; the start block replaces it with 0 when the stored cooldown has already
     * passed.
     */
    val resendSecondsState = MutableStateFlow(-1)
    val resendSeconds = resendSecondsState.asStateFlow()

    /**
     * Treated as an elapsedRealtime deadline, so after restoration the remaining cooldown is
     * recomputed; the args value only seeds it when nothing is saved yet.
     */
    var nextSmsCodeResendMillisInFuture by savedStateHandle.saveable { mutableLongStateOf(args.nextSmsCodeResendMillisInFuture) }
    /**
     * Saved so the value survives process death; verifySmsCode sends whatever token it holds at
     * that moment.
     */
    var tokenForPhoneVerification: String by savedStateHandle.saveable { mutableStateOf(args.tokenForPhoneVerification) }

    // One empty slot per SMS code digit
    internal var smsCode: List<Char?> by savedStateHandle.saveable { mutableStateOf<List<Char?>>(List(6) { null }) }
    /**
     * snapshotFlow emits whenever smsCode is reassigned, and sharing stops 5 seconds after the
     * last collector leaves; the initial six nulls match the empty code.
     */
    val codeDigits = snapshotFlow { smsCode }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            List(6) { null }
        )

    /**
     * Kept so a restart or onCleared can cancel the running countdown.
     */
    private var resendTimer: ResendCountdownTimer? = null

    /**
     * The start block collects codeDigits for as long as the container runs, keeping
     * isContinueButtonEnabled in step with the entered digits, collects the SMS retriever's codes,
     * and resumes the resend countdown from the stored end time.
     */
    override val container: Container<PhoneConfirmationViewState> = Container(
        viewModelScope,
        PhoneConfirmationViewState(false, false, false),
        { context ->
            CoroutineScope(context).launch {
                ContinueEnabledCollector(scope = this, model = this@PhoneConfirmationViewModel).invoke()
            }
            CoroutineScope(context).launch { SmsVerificationObserver(this@PhoneConfirmationViewModel).invoke() }
            // Remaining time is the deadline minus the current clock, e.g. deadline 120000 at
            // clock 90000 gives 30000 ms; a deadline already passed gives a negative value.
            restartResendTimer(nextSmsCodeResendMillisInFuture - SystemClock.elapsedRealtime(), this)
        }
    )

    companion object {
        @JvmStatic
        fun restartResendTimer(resendCooldownInMillis: Long, model: PhoneConfirmationViewModel) {
            // Cancels any earlier timer first, so one model never has two countdowns ticking.
            model.resendTimer?.cancel()
            if (resendCooldownInMillis <= 0) {
                // Zero or negative remaining time shows 0 seconds without starting a timer.
                model.resendSecondsState.value = 0
            } else {
                val timer = ResendCountdownTimer(resendCooldownInMillis, model)
                timer.start()
                // Stored after starting so the next restart or onCleared can cancel it.
                model.resendTimer = timer
            }
        }

        @JvmStatic
        fun setContinueButtonLoading(model: PhoneConfirmationViewModel, loading: Boolean) {
            model.reduce(null, ContinueLoadingReducer(loading))
        }

    }


    fun verifySmsCode() {
        // Ignores repeat taps while a request is in flight; this method sets the flag in onStart
        // and clears it only in onError.
        if (container.state.value.isContinueButtonLoading) return
        apiUtils.launchRequest(
            scope = viewModelScope,
            onStart = { setContinueButtonLoading(this, true) },
            request = { userRepository.verifySmsCode(smsCode.joinToString(""), tokenForPhoneVerification) },
            onSuccess = { response ->
                if (args.isLoginFlow) {
                    // The phone token from the verification response goes to loginUser on
                    // viewModelScope.
                    loginUser(response.phoneToken, viewModelScope)
                } else {
                    // Outside the login flow, pops the back stack up to this screen's route and
                    // passes the phone token under the PhoneNumberVerifiedNavigationResult key.
                    navigator.sendEvent(
                        NavigationAction.PopBackStackUpToAction(
                            "phoneConfirmationRoute/{argumentPlaceholder}",
                            true,
                            NavigationAction.NavigationResultItem(
                                response.phoneToken,
                                NavigationResultKey.PhoneNumberVerifiedNavigationResult.name,
                                null
                            )
                        )
                    )
                }
            },
            onError = {
                setContinueButtonLoading(this, false)
                false
            }
        )
    }

    /** Logs in with the verified phone token; a successful login goes on to load the user. */
    fun loginUser(phoneToken: String, scope: CoroutineScope) {
        // The continuation objects are cast to plain suspend function types to fit launchRequest;
        // the generic part of the cast is unchecked, so a mismatched type would fail only when
        // invoked.
        @Suppress("UNCHECKED_CAST")
        apiUtils.launchRequest(
            scope = scope,
            request = { LoginUserContinuation(this, phoneToken) },
            onSuccess = LoginUserContinuation2(this, scope, null) as suspend (LoginResponse) -> Unit,
            onError = LoginUserErrorContinuation(this, null) as suspend (Throwable) -> Boolean,
        )
    }

    /** Loads the signed-in user, then leaves for home. */
    fun getUser(scope: CoroutineScope) {
        // Same shape as loginUser, with the fetched user handed to LoadUserProfileContinuation.
        @Suppress("UNCHECKED_CAST")
        apiUtils.launchRequest(
            scope = scope,
            request = { FetchUserContinuation(this) },
            onSuccess = LoadUserProfileContinuation(this, null) as suspend (User) -> Unit,
            onError = LoadUserProfileErrorContinuation(this, null) as suspend (Throwable) -> Boolean,
        )
    }

    /** Sends a new code for the same number; the countdown restarts from the server's answer. */
    fun onResendClick() {
        // onStart runs ShowResendLoadingContinuation before the request is sent, and the response
        // goes to ResendSmsContinuation.
        @Suppress("UNCHECKED_CAST")
        apiUtils.launchRequest(
            scope = viewModelScope,
            onStart = ShowResendLoadingContinuation(this, null) as suspend () -> Unit,
            request = { ResendClickCoroutine(this).invoke() },
            onSuccess = ResendSmsContinuation(this, null) as suspend (RequestSmsResponse) -> Unit,
            onError = ResendErrorContinuation(this, null) as suspend (Throwable) -> Boolean,
        )
    }

    /**
     * A typed character fills the slot at index and moves the cursor on to the next field;
     * clearing the field empties the slot and puts the cursor there (the screen's FocusFieldEvent).
     */
    fun onSmsCodeValueChange(index: Int, value: String) {
        // A new list is assigned instead of mutating the old one, so the snapshot state sees a
        // change and codeDigits emits.
        val digits = smsCode.toMutableList()
        // Only the last character is kept, so "42" typed into a slot stores '2', and an empty
        // string stores null.
        digits[index] = value.lastOrNull()
        smsCode = digits
        // Focus stays on a cleared slot and otherwise moves one on, capped at the last index:
        // typing into index 5 keeps focus at 5.
        events.trySend(FocusFieldEvent(if (value.isEmpty()) index else minOf(index + 1, digits.lastIndex)))
    }

    fun onContinueButtonClick() {
        verifySmsCode()
    }

    fun onBackButtonClick() {
        navigator.sendEvent(NavigationAction.NavigateUpAction)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the countdown so it does not outlive the view model.
        resendTimer?.cancel()
    }

    /**
     * The container starts from all three flags false, with the continue button disabled until
     * every slot is filled.
     */
    data class PhoneConfirmationViewState(
        val isContinueButtonLoading: Boolean = false,
        val isResendLoading: Boolean = false,
        val isContinueButtonEnabled: Boolean = false,
        val dialog: Any? = null
    ) : Container.State

}
