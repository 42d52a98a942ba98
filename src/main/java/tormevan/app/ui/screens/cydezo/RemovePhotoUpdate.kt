/*
 * Removes the current step's photo from the shared list and clears both the shown image and the
 * done button.
 */
package tormevan.app.ui.screens.cydezo

data class RemovePhotoUpdate(private val model: CydeZoViewModel) :
    (CydeZoViewModel.ViewState) -> CydeZoViewModel.ViewState {
    override fun invoke(state: CydeZoViewModel.ViewState)
            : CydeZoViewModel.ViewState {
        val currentList = model.photoFiles.value.toMutableList()
        // Step n removes index n - 1, and later photos shift down one place.
        currentList.removeAt(state.currentStep - 1)
        model.photoFiles.value = currentList.toList()
        return state.copy(
            image = null,
            showDoneButton = false
        )
    }
}
