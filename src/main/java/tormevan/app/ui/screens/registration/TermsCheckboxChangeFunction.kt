/*
 * Bound one-argument reference to onTermsCheckboxCheckedChange. It casts the argument to Boolean
 * and writes it to termsAccepted inside a mutable snapshot, so the change is applied atomically
 * and observers are notified when the snapshot applies.
 */
package tormevan.app.ui.screens.registration

import androidx.compose.runtime.snapshots.Snapshot
import kotlin.jvm.internal.FunctionReferenceImpl

class TermsCheckboxChangeFunction(registrationViewModel: RegistrationViewModel) :
    FunctionReferenceImpl(1, registrationViewModel, RegistrationViewModel::class.java, "onTermsCheckboxCheckedChange", "onTermsCheckboxCheckedChange(Z)V", 0),
    (Any?) -> Any? {
    override fun invoke(bool: Any?): Any? {
        val booleanValue = bool as Boolean
        val registrationViewModel = this.receiver as RegistrationViewModel
        Snapshot.withMutableSnapshot {
            registrationViewModel.termsAccepted = booleanValue
        }
        return Unit
    }
}
