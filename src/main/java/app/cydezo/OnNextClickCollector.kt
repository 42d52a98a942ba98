/*
 * Decides what the next action does. It suspends until the first non-null rider settings arrive.
 * If location is not required, it submits straight away. Otherwise it submits only when canProceed
 * returns true and the location-available flag is true, and it calls requireLocation in every
 * other case.
 */
package app.cydezo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import tormevan.app.data.app.RiderSettings
import tormevan.app.ui.screens.cydezo.CydeZoViewModel

class OnNextClickCollector(
    private val viewModel: CydeZoViewModel,
    private val canProceed: () -> Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val settings: RiderSettings = viewModel.errorReporter.getSettingsState().filterNotNull().first()
        when {
            settings.locationRequiredToEndRide -> {
                if (!canProceed()) {
                    viewModel.requireLocation()
                } else {
                    val loc = viewModel.riderLocationObserver.locationAvailableFlow.value
                    // A null flag value counts as unavailable, the same as false.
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
