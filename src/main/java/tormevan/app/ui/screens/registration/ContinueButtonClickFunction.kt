/*
 * Handles the registration continue button. When the current view state reports the button as
 * disabled, it works out which inputs block progress, reduces a documents-error flag into the view
 * state and marks the failing text fields. Otherwise it resumes with a pending phone number if one
 * is stored. If none is stored, it requests an SMS code for the entered number through the view
 * model's launcher.
 */
package tormevan.app.ui.screens.registration

import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.viewModelScope
import country.Country
import kotlin.jvm.internal.FunctionReferenceImpl

class ContinueButtonClickFunction(model: RegistrationViewModel) :
    FunctionReferenceImpl(0, model, RegistrationViewModel::class.java, "onContinueButtonClick", "onContinueButtonClick()V", 0),
    () -> Any? {
    override fun invoke(): Any? {
        val obj = this.receiver as RegistrationViewModel
        if (!obj.observeState().value.isContinueButtonEnabled) {
            // Marks the fields that block registration instead of continuing
            val nameIsEmpty = !(obj.nameField.text.length > 0)
            val emailIsInvalid = !RegistrationViewModel.isValidEmail(obj.emailField.text)
            val phoneIsEmpty = !(obj.phoneNumberField.text.length > 0)
            val settings = obj.lazyCountries.value.value
            // Missing documents only count when the loaded settings require them; if settings are
            // null or do not require documents, the upload list is ignored.
            val isEmpty = if (settings?.documentsRequired == true) obj.uploadState.value.isEmpty() else false
            obj.reduce(null, DocumentsErrorUpdate(nameIsEmpty, emailIsInvalid, phoneIsEmpty, isEmpty))
            // All three field writes happen in one mutable snapshot, so observers see them
            // together; an empty string marks a field as errored and null clears the error.
            Snapshot.withMutableSnapshot {
                obj.nameField = obj.nameField.copy(error = if (nameIsEmpty) "" else null)
                obj.emailField = obj.emailField.copy(error = if (emailIsInvalid) "" else null)
                obj.phoneNumberField = obj.phoneNumberField.copy(error = if (phoneIsEmpty) "" else null)
            }
            return Unit
        }
        val str = obj.pendingPhone
        if (str != null) {
            obj.startRegistration(str)
        } else {
            val lifecycleScope = obj.viewModelScope
            // The !! throws if the stored ISO code matches no country known to
            // Country.fromIsoCode.
            val controller = Country.fromIsoCode(obj.countryIsoCode)!!
            val phoneNumber = obj.phoneNumberField.text
            val code = controller.dialCode
            // onStart raises the state flag and onError lowers it again and returns false; on
            // success the dial code and raw typed number are passed on to
            // RequestSmsSuccessHandler.
            obj.launcher.launchRequest(
                lifecycleScope,
                onStart = { obj.setStateFlag(true) },
                request = { obj.photoUploader.requestSms(code, phoneNumber, false) },
                onSuccess = { RequestSmsSuccessHandler(obj, code, phoneNumber).handle(it) },
                onError = {
                    obj.setStateFlag(false)
                    false
                },
            )
        }
        return Unit
    }
}
