/*
 * Puts a newly saved photo at the current step, writes the shared photo list and shows the photo.
 */
package tormevan.app.ui.screens.cydezo

import java.io.File

data class AppendPhotoUpdate(private val model: CydeZoViewModel,
                             private val newPhotoFile: File) :
    (CydeZoViewModel.ViewState) -> CydeZoViewModel.ViewState {
    override fun invoke(state: CydeZoViewModel.ViewState)
            : CydeZoViewModel.ViewState {
        val currentList = model.photoFiles.value.toMutableList()
        val idx = state.currentStep - 1
        // Inserting shifts later photos back one place. An index past the end appends, so step 4
        // with two photos adds a third.
        if (idx < currentList.size) {
            currentList.add(idx, newPhotoFile)
        } else {
            currentList.add(newPhotoFile)
        }
        model.photoFiles.value = currentList.toList()
        return state.copy(
            image = newPhotoFile,
            showDoneButton = state.currentStep == model.argsValue.cydeZoTexts.size,
            takePictureButtonLoading = false
        )
    }
}
