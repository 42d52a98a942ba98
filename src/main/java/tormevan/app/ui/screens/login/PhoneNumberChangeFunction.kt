/*
 * Function adapter that forwards each phone-number change to
 * RegistrationViewModel.onPhoneNumberChanged.
 */
package tormevan.app.ui.screens.login

import tormevan.app.ui.screens.registration.RegistrationViewModel

private class PhoneNumberChangeFunction(private val model: RegistrationViewModel) : Function1<String, Unit> {
    override fun invoke(number: String) {
        model.onPhoneNumberChanged(number)
    }
}
