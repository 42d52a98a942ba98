/*
 * Clears the view model's loading state by setting it to false when invoked.
 */
package app.ridehistory.map

import tormevan.app.ui.screens.ridehistorydetails.RideHistoryDetailsViewModel

internal class ResetDialogFlag (
    private val viewModel: RideHistoryDetailsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.loadingState.value = false
    }
}
