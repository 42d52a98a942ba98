/*
 * Requests a verification code for a contact as a suspend callable: it clears the error, shows
 * progress, checks the contact, then calls the view model's request-code use case with the contact
 * type's type and the contact. A success response is converted by handleRequestCodeResponse and
 * passed to onCodeRequested, while a failure shows a formatted error and sends the screen back to
 * the INIT step.
 */
package com.ixrevan.sns.core.presentation.screen.verification

import com.ixrevan.log.Logger
import com.ixrevan.log.logTag
import com.ixrevan.sns.core.common.formatErrorMessage
import com.ixrevan.sns.core.presentation.base.SNSViewModel
import com.ixrevan.sns.core.presentation.screen.base.EmailValidator
import kotlinx.coroutines.CoroutineScope
import com.ixrevan.log.log
import java.util.concurrent.CancellationException

internal class RequestCodeContinuation(
    private val base: SNSViewModel<*>,
    private val viewModel: SNSVerificationStepViewModel,
    private val contact: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            viewModel.setError(null)
            viewModel.showProgress(true)

            // Only email contacts are checked locally, and an invalid one shows a localized error
            // and returns to INIT without calling the use case; other contact types go straight to
            // the request.
            if (viewModel.contactType() == ValidationIdentifierType.EMAIL) {
                if (!EmailValidator.isValid(contact)) {
                    viewModel.setError(viewModel.getLocalizedString("sns_confirmation_contact_email_isNotValid"))
                    viewModel.setStep(SNSVerificationStepViewModel.Step.INIT)
                    viewModel.showProgress(false)
                    return
                }
            }

            viewModel.requestCodeUseCase.execute(viewModel.contactType().type, contact).onSuccess { response ->
                viewModel.onCodeRequested(viewModel.handleRequestCodeResponse(response))
                viewModel.showProgress(false)
                return
            }.onFailure {
                viewModel.setError(formatErrorMessage(it, viewModel.loadDynamicData()))
                viewModel.setStep(SNSVerificationStepViewModel.Step.INIT)
                viewModel.showProgress(false)
            }
        } catch (e: CancellationException) {
            // Cancellation is only logged, and any other exception thrown in the try block is
            // passed to the base view model's throwError.
            Logger.log(logTag(scope), "CancellationException happened")
        } catch (e: Exception) {
            base.throwError(e)
        }
    }
}
