/*
 * Checks a verification code as a suspend callable: it clears the error, shows progress and sends
 * the code and value to the view model's check-code use case. A success response goes to
 * handleCodeResponse, while a failure shows a formatted error, and progress is hidden on either
 * path.
 */
package com.ixrevan.sns.core.presentation.screen.verification

import com.ixrevan.log.Logger
import com.ixrevan.log.logTag
import com.ixrevan.sns.core.common.formatErrorMessage
import com.ixrevan.sns.core.presentation.base.SNSViewModel
import kotlinx.coroutines.CoroutineScope
import com.ixrevan.log.log
import java.util.concurrent.CancellationException

internal class CheckCodeContinuation(
    private val base: SNSViewModel<*>,
    private val viewModel: SNSVerificationStepViewModel,
    private val code: String,
    private val value: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            viewModel.setError(null)
            viewModel.showProgress(true)

            viewModel.checkCodeUseCase.execute(code, value).onSuccess { response ->
                viewModel.handleCodeResponse(response)
                viewModel.showProgress(false)
                return
            }.onFailure {
                viewModel.setError(formatErrorMessage(it, viewModel.loadDynamicData()))
                viewModel.showProgress(false)
            }
        } catch (e: CancellationException) {
            // A cancelled scope is only logged here, and because this catch comes before the
            // Exception one, cancellation is never passed to throwError.
            Logger.log(logTag(scope), "CancellationException happened")
        } catch (e: Exception) {
            base.throwError(e)
        }
    }
}
