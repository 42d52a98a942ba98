/*
 * Bound reference to onRemoveDocumentsClick that clears all uploaded documents by setting
 * uploadState to an empty list; when that empty list is emitted, the documents collector resets
 * the count and image.
 */
package tormevan.app.ui.screens.registration

import kotlin.jvm.internal.FunctionReferenceImpl

class RemoveDocumentsClickFunction(registrationViewModel: RegistrationViewModel) :
    FunctionReferenceImpl(0, registrationViewModel, RegistrationViewModel::class.java, "onRemoveDocumentsClick", "onRemoveDocumentsClick()V", 0),
    () -> Any? {
    override fun invoke(): Any? {
        (this.receiver as RegistrationViewModel).uploadState.value = emptyList()
        return Unit
    }
}
