package tormevan.app.ui.screens.registration


class DocumentsErrorUpdate(
    val nameIsEmpty: Boolean,
    val emailIsInvalid: Boolean,
    val phoneIsEmpty: Boolean,
    val documentsMissing: Boolean
) : (RegistrationViewModel.RegisterViewState) -> RegistrationViewModel.RegisterViewState {
    // The documents error is shown only once every other field is filled in correctly
    override fun invoke(state: RegistrationViewModel.RegisterViewState): RegistrationViewModel.RegisterViewState {
        // Example: a valid form with no documents gives true, but an empty name gives false even
        // without documents.
        return state.copy(showDocumentsError = !nameIsEmpty && !emailIsInvalid && !phoneIsEmpty && documentsMissing)
    }
}
