/*
 * Bound, parameterless reference to the view model's onAddDocumentsClick; each call sends a
 * NavigateToAction for the "scanIdRoute" destination through the receiver's navigator and returns
 * Unit.
 */
package tormevan.app.ui.screens.registration

import kotlin.jvm.internal.FunctionReferenceImpl
import app.navigation.NavigationAction

class AddDocumentsClickFunction(registrationViewModel: RegistrationViewModel) :
    FunctionReferenceImpl(0, registrationViewModel, RegistrationViewModel::class.java, "onAddDocumentsClick", "onAddDocumentsClick()V", 0),
    () -> Any? {
    override fun invoke(): Any? {
        (this.receiver as RegistrationViewModel).navigator.sendEvent(NavigationAction.NavigateToAction("scanIdRoute"))
        return Unit
    }
}
