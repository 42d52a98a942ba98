/*
 * When invoked, returns ReservationCanceledResult to the home route through the navigator and
 * clears the locating flag.
 */
package app.ride

import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel

class ReservationCanceledAction(private val viewModel: VehicleCardViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.navigator.setResult(
            ReservationCanceledResult,
            "ReservationCanceledResult",
            "homeRoute",
        )
        viewModel.isLocating.value = false
    }
}
