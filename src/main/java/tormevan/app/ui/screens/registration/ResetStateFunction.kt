package tormevan.app.ui.screens.registration

import kotlin.jvm.internal.Lambda

/**
 * A state reducer that hides the documents error and keeps every other field.
 */
class ResetStateFunction : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(registerViewState: Any?): Any? {
        val state = registerViewState as RegistrationViewModel.RegisterViewState
        return state.copy(showDocumentsError = false)
    }

    companion object {
        @JvmField
        val INSTANCE = ResetStateFunction()
    }
}
