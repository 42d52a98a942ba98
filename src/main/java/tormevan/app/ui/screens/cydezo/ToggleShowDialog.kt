/*
 * Flips showDialog, so applying it twice leaves the state unchanged.
 */
package tormevan.app.ui.screens.cydezo

data object ToggleShowDialog : (CydeZoViewModel.ViewState) -> CydeZoViewModel.ViewState {
    override fun invoke(state: CydeZoViewModel.ViewState): CydeZoViewModel.ViewState {
        return state.copy(
            showDialog = state.showDialog.not()
        )
    }
}
