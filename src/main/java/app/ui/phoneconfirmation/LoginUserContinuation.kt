/*
 * Suspending helper that logs the user in through userRepository using the given phone number
 * verification id.
 */
package app.ui.phoneconfirmation

import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel

suspend fun LoginUserContinuation(
    viewModel: PhoneConfirmationViewModel,
    phoneNumberVerificationId: String,
) = viewModel.userRepository.loginUser(phoneNumberVerificationId)
