package tormevan.app.ui.screens.registration

import kotlin.jvm.internal.Lambda

class DocumentsErrorUpdate(
    val nameIsEmpty: Boolean,
    val emailIsInvalid: Boolean,
    val phoneIsEmpty: Boolean,
    val documentsMissing: Boolean
) : Lambda<Any?>(1), (Any?) -> Any? {
    // The documents error is shown only once every other field is filled in correctly
    override fun invoke(registerViewState: Any?): Any? {
        val state = registerViewState as RegistrationViewModel.RegisterViewState
        // Example: a valid form with no documents gives true, but an empty name gives false even
        // without documents.
        return state.copy(showDocumentsError = !nameIsEmpty && !emailIsInvalid && !phoneIsEmpty && documentsMissing)
    }
}
