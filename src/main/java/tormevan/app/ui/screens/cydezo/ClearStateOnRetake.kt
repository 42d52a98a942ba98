/*
 * Turns off the done button's loading flag once the end-ride request succeeds or fails.
 */
package tormevan.app.ui.screens.cydezo

data object ClearStateOnRetake : (CydeZoViewModel.ViewState) -> CydeZoViewModel.ViewState {
    override fun invoke(state: CydeZoViewModel.ViewState): CydeZoViewModel.ViewState {
        return state.copy(
            doneButtonLoading = false
        )
    }
}
