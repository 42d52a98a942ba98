/*
 * Clears the view model's loading flag when invoked as a no-argument function.
 */
package cancelride

import tormevan.app.ui.screens.taxicancelride.CancelTaxiRideViewModel

class HideDialogAction(
    private val viewModel: CancelTaxiRideViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.loadingState.value = false
    }
}
