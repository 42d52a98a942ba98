/*
 * Asks the view model's user repository to send a new SMS code, using the screen's navigation
 * arguments and its login-flow flag.
 */
package app.ui.phoneconfirmation

import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel

internal class ResendClickCoroutine(
    private val viewModel: PhoneConfirmationViewModel
) {
    suspend operator fun invoke() =
        viewModel.userRepository.requestSms(
            phone = viewModel.args.countryCallingCode,
            pin = viewModel.args.phoneNumber,
            isLogin = viewModel.args.isLoginFlow
        )

}
