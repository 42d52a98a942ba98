/*
 * On each Unit emitted, reads the map's current camera target and passes it to the callback, so
 * the callback gets the center at that moment.
 */
package tormevan.app.ui.screens.home.taxi

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.FlowCollector

private class CameraTargetCollector(
    private val onCenterChanged: (LatLng) -> Unit,
    private val map: GoogleMap,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        onCenterChanged(map.cameraPosition.target)
    }
}
