/*
 * Handles a finished profile save response: it first resets the save button to disabled and not
 * loading, then, only when the response carries a message, sends a session event routing to the
 * API error dialog with that message as the title. The reset runs before the check, so the button
 * is cleared whether or not a dialog follows.
 */
package tormevan.app.ui.screens.profile

import core.ui.apierror.ApiErrorDialogRoute
import tormevan.app.data.user.UpdateUserResponse
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs

class OnSaveResponseHandler(
    private val viewModel: ProfileViewModel
) {
    suspend operator fun invoke(response: UpdateUserResponse) {
        viewModel.reduce(null, reducer = ResetSubmitStateAction)
        if (response.message != null) {
            viewModel.sessionRepository.sendEvent(
                ApiErrorDialogRoute.createRoute(
                    args = ApiErrorDialogArgs(
                        title = response.message, emoji = "👨‍💻"
                    )
                )
            )
        }
    }

    /**
     * Reducer that sets [ProfileViewModel.ProfileViewState.isSaveButtonEnabled] to false
     * and [ProfileViewModel.ProfileViewState.saveButtonLoading] to false.
     */
    object ResetSubmitStateAction : (ProfileViewModel.ProfileViewState) -> ProfileViewModel.ProfileViewState {
        override fun invoke(state: ProfileViewModel.ProfileViewState): ProfileViewModel.ProfileViewState {
            return state.copy(isSaveButtonEnabled = false, saveButtonLoading = false)
        }
    }
}
