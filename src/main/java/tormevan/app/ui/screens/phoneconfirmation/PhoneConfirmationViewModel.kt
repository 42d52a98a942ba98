package tormevan.app.ui.screens.phoneconfirmation

import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import api.ApiClientHolder
import app.json.JsonUtils
import arguments.decodeArgument
import app.ui.state.BaseStateViewModel
import com.squareup.moshi.Moshi
import app.ui.phoneconfirmation.LoginUserContinuation
import app.ui.phoneconfirmation.LoginUserErrorContinuation
import confirmation.LoginUserLoadedContinuation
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
import app.network.LocalizationFetcher
import user.repository.UserRepositoryImpl
import results.NavigationResult

@OptIn(SavedStateHandleSaveableApi::class)
class PhoneConfirmationViewModel(
    private val smsCodeReceiver: SmsRetrieverReceiver,
    private val phoneVerifyRepository: LocalizationFetcher,
    savedStateHandle: SavedStateHandle,
    private val apiUtils: ApiClientHolder,
    private val userRepository: UserRepositoryImpl,
) : BaseStateViewModel<PhoneConfirmationViewModel.PhoneConfirmationViewState>() {

    /**
     * The screen argument is required: a missing key throws during construction, so the view model
     * cannot exist without it. It is decoded first, then parsed as JSON into the args.
     */
    val args: PhoneConfirmationArgs =
        (savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set"))
            .let { decodeArgument(it) }
            .let { JsonUtils.fromJson(Moshi.Builder(), PhoneConfirmationArgs::class.java, it) }

    /**
     * -1 is the value before any countdown runs; restartResendTimer sets 0 when no cooldown
     * remains.
     */
    val resendSecondsState = MutableStateFlow(-1)
    val resendSeconds = resendSecondsState.asStateFlow()

    /**
     * Saved in the SavedStateHandle so the cooldown and token survive process death; the args only
     * seed the first value.
     */
    private var nextSmsCodeResendMillisInFuture by savedStateHandle.saveable { mutableLongStateOf(args.nextSmsCodeResendMillisInFuture) }
    private var tokenForPhoneVerification: String by savedStateHandle.saveable { mutableStateOf(args.tokenForPhoneVerification) }

    // One empty slot per SMS code digit
    private var _smsCode: List<Char?> by savedStateHandle.saveable { mutableStateOf<List<Char?>>(List(6) { null }) }
    /**
     * The initial value of six nulls matches the empty code, so the continue button stays disabled
     * until real digits arrive.
     */
    val codeDigits = snapshotFlow { _smsCode }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            List(6) { null }
        )

    private var resendTimer: ResendCountdownTimer? = null

    /**
     * The start block collects codeDigits for as long as the container runs, keeping
     * isContinueButtonEnabled in step with the entered digits.
     */
    override val container: Container<PhoneConfirmationViewState> = Container(
        viewModelScope,
        PhoneConfirmationViewState(false, false, false),
        { context ->
            CoroutineScope(context).launch {
                ContinueEnabledCollector(scope = this, model = this@PhoneConfirmationViewModel).invoke()
            }
        }
    )

    companion object {
        // Any running timer is cancelled first so two countdowns never write resendSecondsState at
        // once. A zero or negative cooldown means resend is available immediately.
        fun restartResendTimer(resendCooldownInMillis: Long, model: PhoneConfirmationViewModel) {
            model.resendTimer?.cancel()
            if (resendCooldownInMillis <= 0) {
                model.resendSecondsState.value = 0
            } else {
                val timer = ResendCountdownTimer(resendCooldownInMillis, model)
                timer.start()
                model.resendTimer = timer
            }
        }

        fun setContinueButtonLoading(model: PhoneConfirmationViewModel, loading: Boolean) {
            model.reduce(null, ContinueLoadingReducer(loading))
        }

    }


    /**
     * Ignored while a verification is in flight, which guards against double submission. The
     * digits are joined in order, so six entries give a six-character code.
     */
    fun verifySmsCode() {
        if (viewState.value.isContinueButtonLoading) return
        apiUtils.launchWithHandlers(
            scope = viewModelScope,
            preLoad = { setContinueButtonLoading(this, true) },
            load = { userRepository.verifySmsCode(codeDigits.value.joinToString(""), tokenForPhoneVerification) },
            loaded = { response ->
                if (args.isLoginFlow) {
                    // In the login flow the phone token starts a second request; loading is not
                    // cleared here on success.
                    val phoneToken = response.phoneToken
                    val scope = viewModelScope
                    apiUtils.launchWithHandlers(
                        scope = scope,
                        load = LoginUserContinuation(this, phoneToken),
                        loaded = LoginUserLoadedContinuation(this, scope),
                        postLoadError = LoginUserErrorContinuation(this)
                    )
                } else {
                    // Otherwise the screen pops itself (inclusive) and returns the phone token as
                    // a navigation result.
                    navigator.navigate(
                        NavigationAction.PopBackStackUpToAction(
                            "phoneConfirmationRoute/{argumentPlaceholder}",
                            true,
                            NavigationAction.NavigationResultItem(
                                response.phoneToken,
                                NavigationResult.PhoneNumberVerifiedNavigationResult.name,
                                null
                            )
                        )
                    )
                }
            },
            postLoadError = {
                setContinueButtonLoading(this, false)
                false
            }
        )
    }


    /**
     * Cancels the countdown so it stops updating state after the view model is gone.
     */
    override fun onCleared() {
        super.onCleared()
        resendTimer?.cancel()
    }

    data class PhoneConfirmationViewState(
        val isContinueButtonLoading: Boolean = false,
        val isResendLoading: Boolean = false,
        val isContinueButtonEnabled: Boolean = false,
        val dialog: Any? = null
    ) : Container.State

}
