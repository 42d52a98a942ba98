package app.ui.phoneconfirmation

import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel

/**
 * Fetches the current user through the phone verifier.
 */
private suspend fun FetchUserContinuation(viewModel: PhoneConfirmationViewModel) =
    viewModel.phoneVerifier.getUser()
