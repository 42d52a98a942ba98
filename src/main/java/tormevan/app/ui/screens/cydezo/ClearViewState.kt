/*
 * Turns off the take-picture button's loading flag and leaves every other state field as it was.
 */
package tormevan.app.ui.screens.cydezo

data object ClearViewState : (CydeZoViewModel.ViewState) -> CydeZoViewModel.ViewState {
    override fun invoke(state: CydeZoViewModel.ViewState): CydeZoViewModel.ViewState {
        return state.copy(
            takePictureButtonLoading = false
        )
    }
}
