/*
 * After a successful ride start, refreshes the current ride only when the control flow is
 * "RENTAL". Any other control flow is ignored.
 */
package app.rental

import app.startride.StartRideResultSuccess
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

class NavigationRefreshHandler(private val viewModel: RentalHomeViewModel) {
    suspend operator fun invoke(result: StartRideResultSuccess) {
        when (result.controlFlow) {
            "RENTAL" -> viewModel.currentRideState.refresh()
            else -> Unit
        }
    }
}
