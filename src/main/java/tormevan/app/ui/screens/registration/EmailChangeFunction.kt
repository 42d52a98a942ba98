/*
 * Bound one-argument reference to onEmailChange. It casts the argument to String, ignores input
 * longer than 128 characters, and otherwise replaces the e-mail field inside a mutable snapshot.
 */
package tormevan.app.ui.screens.registration

import androidx.compose.runtime.snapshots.Snapshot
import core.ui.base.TextFieldValue
import kotlin.jvm.internal.FunctionReferenceImpl

class EmailChangeFunction(registrationViewModel: RegistrationViewModel) :
    FunctionReferenceImpl(1, registrationViewModel, RegistrationViewModel::class.java, "onEmailChange", "onEmailChange(Ljava/lang/String;)V", 0),
    (Any?) -> Any? {
    override fun invoke(str: Any?): Any? {
        val p0 = str as String
        val registrationViewModel = this.receiver as RegistrationViewModel
        // At exactly 128 characters the update still applies; at 129 the call returns Unit and the
        // field keeps its old text and error.
        if (p0.length <= 128) {
            Snapshot.withMutableSnapshot {
                // An error already shown is kept only while the e-mail stays invalid
                val error = if (registrationViewModel.emailField.isError && !RegistrationViewModel.isValidEmail(p0)) "" else null
                registrationViewModel.emailField = TextFieldValue(p0, error)
            }
        }
        return Unit
    }
}
