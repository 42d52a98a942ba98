package com.ixrevan.sns.core.presentation.screen.verification

import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.data.model.CheckCodeResponse
import com.ixrevan.sns.core.data.model.RequestCodeResponse
import com.ixrevan.sns.core.data.source.common.CommonRepository
import com.ixrevan.sns.core.data.source.dynamic.DynamicRepository
import com.ixrevan.sns.core.domain.CheckCodeUseCase
import com.ixrevan.sns.core.domain.RequestCodeUseCase
import com.ixrevan.sns.core.presentation.base.SNSViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The step that confirms a phone number or an email address: a code is requested for the
 * contact (INIT), then typed in and checked (VERIFY_CODE) while a countdown runs until another
 * code may be requested.
 */
internal class SNSVerificationStepViewModel(
    private val identifierType: ValidationIdentifierType,
    val requestCodeUseCase: RequestCodeUseCase,
    val checkCodeUseCase: CheckCodeUseCase,
    commonRepository: CommonRepository,
    dataRepository: DynamicRepository,
) : SNSViewModel<SNSVerificationStepViewModel.ViewState>(commonRepository, dataRepository) {

    enum class Step { INIT, VERIFY_CODE }

    /** A sent code: timeLeft counts down from the provider's resend timeout, in seconds. */
    data class CodeStepState(
        val contact: String,
        val resendTimeout: Long,
        val timeLeft: Long = resendTimeout,
    ) {
        fun timeout(): Long = resendTimeout
    }

    data class ViewState(
        val step: Step = Step.INIT,
        val contact: String? = null,
        val codeState: CodeStepState? = null,
        val error: CharSequence? = null,
        val showProgress: Boolean = false,
        val verified: Boolean = false,
    ) : SNSViewModelState

    private val mutableViewState = MutableStateFlow(ViewState())

    override val viewState: StateFlow<ViewState> = mutableViewState

    private var requestJob: Job? = null

    private var countdownJob: Job? = null

    fun contactType(): ValidationIdentifierType = identifierType

    /** Requests a code for contact; a request still running is cancelled first. */
    fun requestCode(contact: String) {
        mutableViewState.update { it.copy(contact = contact) }
        requestJob?.cancel()
        requestJob = viewModelScope.launch { RequestCodeContinuation(this@SNSVerificationStepViewModel, this@SNSVerificationStepViewModel, contact)(this) }
    }

    /** Checks the typed code for the contact a code was requested for. */
    fun checkCode(code: String) {
        val contact = viewState.value.contact ?: return
        viewModelScope.launch { CheckCodeContinuation(this@SNSVerificationStepViewModel, this@SNSVerificationStepViewModel, code, contact)(this) }
    }

    fun setError(error: CharSequence?) = mutableViewState.update { it.copy(error = error) }

    fun showProgress(show: Boolean) = mutableViewState.update { it.copy(showProgress = show) }

    fun setStep(step: Step) = mutableViewState.update { it.copy(step = step) }

    fun setCodeState(state: CodeStepState?) = mutableViewState.update { it.copy(codeState = state) }

    fun getLocalizedString(key: String): String? = getString(key)

    /** The strings error messages are made from. */
    suspend fun loadDynamicData(): Map<String, String>? = dataRepository.strings()

    /** The code state of a sent code; without a timeout from the provider, DEFAULT_RESEND_TIMEOUT applies. */
    fun handleRequestCodeResponse(response: RequestCodeResponse): CodeStepState =
        CodeStepState(viewState.value.contact.orEmpty(), response.resendTimeoutSec ?: DEFAULT_RESEND_TIMEOUT)

    /** Shows the code step and starts the countdown, replacing one still running. */
    fun onCodeRequested(state: CodeStepState) {
        setCodeState(state)
        setStep(Step.VERIFY_CODE)
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch { CountdownTimerContinuation(this@SNSVerificationStepViewModel, state)() }
    }

    /** A confirmed code ends the step; a refused one shows the localized wrong-code text. */
    fun handleCodeResponse(response: CheckCodeResponse) {
        if (response.verified) {
            countdownJob?.cancel()
            mutableViewState.update { it.copy(verified = true, codeState = null, error = null) }
        } else {
            setError(getString("sns_confirmation_code_isNotValid"))
        }
    }

    companion object {
        const val DEFAULT_RESEND_TIMEOUT = 60L
    }
}
