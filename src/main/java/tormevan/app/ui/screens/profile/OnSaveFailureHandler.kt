/*
 * Handles a failed profile save: the cause is ignored, the view model's state is reduced with a
 * reducer that only clears the save button's loading flag, and false is returned to the caller.
 */
package tormevan.app.ui.screens.profile

class OnSaveFailureHandler(
    private val viewModel: ProfileViewModel
) {
    suspend operator fun invoke(cause: Throwable): Boolean {
        viewModel.reduce(null, reducer = ResetSubmitStateOnFailureAction)
        return false
    }


    /**
     * Reducer that sets [ProfileViewModel.ProfileViewState.saveButtonLoading] to false.
     */
    object ResetSubmitStateOnFailureAction : (ProfileViewModel.ProfileViewState) -> ProfileViewModel.ProfileViewState {
        override fun invoke(state: ProfileViewModel.ProfileViewState): ProfileViewModel.ProfileViewState {
            return state.copy(saveButtonLoading = false)
        }
    }
}
