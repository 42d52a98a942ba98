package com.ixrevan.sns.core.presentation.screen.verification

import kotlinx.coroutines.delay

internal class CountdownTimerContinuation(
    private val viewModel: SNSVerificationStepViewModel,
    private val state: SNSVerificationStepViewModel.CodeStepState
) {
    suspend operator fun invoke() {
        // Counts the time left down to zero, one step per second, then clears the code state.
        state.timeout().downTo(0L).forEach {
            // The range is inclusive: timeout 3 gives 3, 2, 1, 0, about four seconds. A negative
            // timeout goes straight to clearing.
            viewModel.setCodeState(state.copy(timeLeft = it))
            viewModel.setStep(SNSVerificationStepViewModel.Step.VERIFY_CODE)
            delay(1000L)
        }
        viewModel.setCodeState(null)
    }
}
