/*
 * Starts location updates in the calling scope and suspends until the first non-null location
 * arrives. It then queues a camera animation there. If no location ever arrives, the wait ends
 * only when the calling scope is cancelled.
 */
package app.ui.taxi

import android.location.Location
import androidx.lifecycle.viewModelScope
import app.home.CameraUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import tormevan.app.ui.screens.home.taxi.TaxiHomeViewModel

suspend fun CoroutineScope.onLocationEnabled(
    viewModel: TaxiHomeViewModel
) {
    val observer = viewModel.locationObserver
    observer.requestLocation(this)
    val location: Location = viewModel.locationObserver.locationFlow.filterNotNull().first()
    viewModel.viewModelScope.launch {
        // trySend does not suspend, and its result is ignored, so the update is dropped if the
        // channel is full or closed.
        viewModel.cameraChannel.trySend(
            element = CameraUpdate.AnimateCameraToLocation(
                location = location
            )
        )
    }
}
