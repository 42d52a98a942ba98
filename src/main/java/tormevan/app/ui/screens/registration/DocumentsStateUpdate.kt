/*
 * Reducer that writes the document list into view state: the count is the list size, and the image
 * is its first file, or null when the list is empty.
 */
package tormevan.app.ui.screens.registration

import java.io.File

class DocumentsStateUpdate(val files: List<File>) : (RegistrationViewModel.RegisterViewState) -> RegistrationViewModel.RegisterViewState {
    override fun invoke(state: RegistrationViewModel.RegisterViewState): RegistrationViewModel.RegisterViewState {
        return state.copy(documentCount = files.size, documentImage = files.firstOrNull())
    }
}
