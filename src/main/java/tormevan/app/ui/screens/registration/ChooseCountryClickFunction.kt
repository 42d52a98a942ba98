/*
 * Bound, parameterless reference to onChooseCountryClick; each call casts the stored receiver to
 * RegistrationViewModel and sends ChooseCountryDestination.destination through its navigator, then
 * returns Unit as the function type requires.
 */
package tormevan.app.ui.screens.registration

import kotlin.jvm.internal.FunctionReferenceImpl
import navigation.ChooseCountryDestination

class ChooseCountryClickFunction(registrationViewModel: RegistrationViewModel) :
    FunctionReferenceImpl(0, registrationViewModel, RegistrationViewModel::class.java, "onChooseCountryClick", "onChooseCountryClick()V", 0),
    () -> Any? {
    override fun invoke(): Any? {
        (this.receiver as RegistrationViewModel).navigator.sendEvent(ChooseCountryDestination.destination)
        return Unit
    }
}
