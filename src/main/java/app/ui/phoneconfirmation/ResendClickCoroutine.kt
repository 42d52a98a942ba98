package app.ui.phoneconfirmation

import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel

internal class ResendClickCoroutine(
    private val viewModel: PhoneConfirmationViewModel
) {
    /**
     * Requests a new SMS for the number and flow from the screen arguments, returning the
     * requestSms result.
     */
    suspend operator fun invoke() =
        viewModel.phoneVerifier.requestSms(
            countryCode = viewModel.args.countryCallingCode,
            phoneNumber = viewModel.args.phoneNumber,
            isLoginFlow = viewModel.args.isLoginFlow
        )

}
