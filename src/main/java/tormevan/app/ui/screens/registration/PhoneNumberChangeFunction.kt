/*
 * Bound one-argument reference to onPhoneNumberChange; it casts the argument to String and hands
 * it to onPhoneNumberChanged without the 128-character cap the name and e-mail handlers apply.
 */
package tormevan.app.ui.screens.registration

import kotlin.jvm.internal.FunctionReferenceImpl

class PhoneNumberChangeFunction(registrationViewModel: RegistrationViewModel) :
    FunctionReferenceImpl(1, registrationViewModel, RegistrationViewModel::class.java, "onPhoneNumberChange", "onPhoneNumberChange(Ljava/lang/String;)V", 0),
    (Any?) -> Any? {
    override fun invoke(str: Any?): Any? {
        val p0 = str as String
        (this.receiver as RegistrationViewModel).onPhoneNumberChanged(p0)
        return Unit
    }
}
