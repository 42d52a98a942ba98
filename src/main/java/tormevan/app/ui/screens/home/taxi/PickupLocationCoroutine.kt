/*
 * Centers the Google map on the chosen pickup place and reports true once the camera goes idle, or
 * false at once when the place is null.
 */
package tormevan.app.ui.screens.home.taxi

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import tormevan.app.ui.screens.home.taxi.TaxiHomeUiState as ChoosePlaceUiState

private class PickupLocationCoroutine(
    private val state: ChoosePlaceUiState,
    private val map: GoogleMap,
    private val onResult: (Boolean) -> Unit,
) {
    suspend fun execute() {
        delayBriefly()
        // The state must be ChoosePlace, since any other state makes this cast throw
        // ClassCastException.
        val place = (state as ChoosePlaceUiState.ChoosePlace).place ?: run {
            onResult(false)
            return
        }
        // Zoom never drops below 15: a camera at 12 moves to 15, one at 17 stays at 17.
        map.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(place.latitude, place.longitude),
                map.cameraPosition.zoom.let { zoom -> if (zoom >= 15f) zoom else 15f },
            ),
        )
        // Wait until the camera has settled on the place
        callbackFlow {
            // The map holds a single idle listener, so this one replaces any other; first() takes
            // the first idle event, closes the flow and awaitClose clears it.
            map.setOnCameraIdleListener { trySend(Unit) }
            awaitClose { map.setOnCameraIdleListener(null) }
        }.first()
        onResult(true)
    }
}
