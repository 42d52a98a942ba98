/*
 * Stateless reducer that clears only showDocumentsError and leaves the rest of the view state as
 * it was; the shared INSTANCE can be reused for every reset.
 */
package tormevan.app.ui.screens.registration


class ResetStateFunction : (RegistrationViewModel.RegisterViewState) -> RegistrationViewModel.RegisterViewState {
    override fun invoke(state: RegistrationViewModel.RegisterViewState): RegistrationViewModel.RegisterViewState {
        return state.copy(showDocumentsError = false)
    }

    companion object {
        @JvmField
        val INSTANCE = ResetStateFunction()
    }
}
