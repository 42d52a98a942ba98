/*
 * Turns off the done button's loading flag when the location prompt is opened instead of
 * submitting.
 */
package tormevan.app.ui.screens.cydezo

data object ClearStateOnCancel : (CydeZoViewModel.ViewState) -> CydeZoViewModel.ViewState {
    override fun invoke(state: CydeZoViewModel.ViewState): CydeZoViewModel.ViewState {
        return state.copy(
            doneButtonLoading = false
        )
    }
}
