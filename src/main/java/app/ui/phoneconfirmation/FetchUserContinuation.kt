/*
 * Suspending helper that fetches the user from the view model's userRepository.
 */
package app.ui.phoneconfirmation

import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel

suspend fun FetchUserContinuation(viewModel: PhoneConfirmationViewModel) =
    viewModel.userRepository.getUser()
