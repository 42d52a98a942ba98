/*
 * Bound, parameterless reference to onLoginClick; each call sends LoginDestination.loginRoute
 * through the receiving view model's navigator and returns Unit.
 */
package tormevan.app.ui.screens.registration

import kotlin.jvm.internal.FunctionReferenceImpl
import app.camera.listeners.LoginDestination

class LoginClickFunction(registrationViewModel: RegistrationViewModel) :
    FunctionReferenceImpl(0, registrationViewModel, RegistrationViewModel::class.java, "onLoginClick", "onLoginClick()V", 0),
    () -> Any? {
    override fun invoke(): Any? {
        (this.receiver as RegistrationViewModel).navigator.sendEvent(LoginDestination.loginRoute)
        return Unit
    }
}
