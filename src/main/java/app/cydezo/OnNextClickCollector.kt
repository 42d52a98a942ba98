package app.cydezo

import ec.b_2
import mr.f0_2
import pr.b1_2
import tormevan.app.data.app.RiderSettings
import tormevan.app.ui.screens.cydezo.CydeZoViewModel

class OnNextClickCollector(
    private val viewModel: CydeZoViewModel,
    private val canProceed: () -> Boolean,
) : suspend (f0_2) -> Unit {
    override suspend fun invoke(scope: f0_2) {
        // Reads rider settings once from the settings flow before deciding.
        val settings: RiderSettings = b_2.w(b1_2(viewModel.riderSettings.settingsFlow()))
        when {
            // When location is required, the ride is submitted only if canProceed holds and a
            // location is known; otherwise location is requested again.
            settings.locationRequiredToEndRide -> {
                if (!canProceed()) {
                    viewModel.requireLocation()
                } else {
                    val loc = viewModel.riderLocationObserver.isLocationKnown.value
                    // isLocationKnown may be null; only an explicit true counts.
                    if (loc == true) {
                        viewModel.submitWithCurrentLocation()
                    } else {
                        viewModel.requireLocation()
                    }
                }
            }
            else -> viewModel.submitWithCurrentLocation()
        }
    }
}
