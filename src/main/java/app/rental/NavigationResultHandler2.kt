/*
 * When an ended ride's vehicleCode equals "RENTAL", resets the view model's rental state. Any
 * other code leaves the state untouched.
 */
package app.rental

import endride.EndRideResult
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

class NavigationResultHandler2(private val viewModel: RentalHomeViewModel) {
    suspend operator fun invoke(result: EndRideResult) {
        if (result.vehicleCode == "RENTAL") viewModel.resetRental()
    }
}
