/*
 * Suspends while collecting the SMS receiver's code flow, handing each emitted code to a
 * SmsCodeCollector.
 */
package app.ui.phoneconfirmation

import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel

internal class SmsVerificationObserver(
    private val viewModel: PhoneConfirmationViewModel
) {

    suspend operator fun invoke() {
        viewModel.smsReceiver.codeSharedFlow.collect(SmsCodeCollector(viewModel))
    }


}
