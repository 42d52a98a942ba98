/*
 * Bound one-argument reference to onNameChange. It casts the argument to String and rewrites the
 * name field inside a mutable snapshot, so the new text and error are published together.
 */
package tormevan.app.ui.screens.registration

import androidx.compose.runtime.snapshots.Snapshot
import core.ui.base.TextFieldValue
import kotlin.jvm.internal.FunctionReferenceImpl

class NameChangeFunction(registrationViewModel: RegistrationViewModel) :
    FunctionReferenceImpl(1, registrationViewModel, RegistrationViewModel::class.java, "onNameChange", "onNameChange(Ljava/lang/String;)V", 0),
    (Any?) -> Any? {
    override fun invoke(str: Any?): Any? {
        val p0 = str as String
        val registrationViewModel = this.receiver as RegistrationViewModel
        // This uses the same 128-character cap as the e-mail handler: longer input is dropped
        // whole rather than truncated.
        if (p0.length <= 128) {
            Snapshot.withMutableSnapshot {
                // An error already shown is kept only while the name stays empty
                val error = if (registrationViewModel.nameField.isError && p0.length == 0) "" else null
                registrationViewModel.nameField = TextFieldValue(p0, error)
            }
        }
        return Unit
    }
}
