/*
 * Moves one step forward, showing that step's photo if it was already taken.
 */
package tormevan.app.ui.screens.cydezo

data class AdvancePhotoUpdate(private val model: CydeZoViewModel) :
    (CydeZoViewModel.ViewState) -> CydeZoViewModel.ViewState {
    override fun invoke(state: CydeZoViewModel.ViewState)
            : CydeZoViewModel.ViewState {
        val photos = model.photoFiles.value
        val newStep = state.currentStep + 1
        // Steps count from 1, so photos[currentStep] belongs to the new step. With three texts,
        // moving to step 3 shows done.
        return state.copy(
            image = if (state.currentStep < photos.size) photos[state.currentStep] else null,
            currentStep = newStep,
            showDoneButton = newStep == model.argsValue.cydeZoTexts.size
        )
    }
}
