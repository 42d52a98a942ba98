/*
 * Resolves one map tap against the keys that the map layers stored in rideStore. A new handler is
 * built for each tap. handle first checks whether the tapped key equals rideStore.tapKey. If it
 * does, the tap is resolved by screen position at lastTapPoint, in this order: overlay cluster,
 * vehicle, station, selection dismissal and finally a zone polygon found with isInside. Any other
 * key is looked up directly in zoneViews, vehicleMapKeys or stationMapKeys. Results leave through
 * selectedVehicleId, onZoneCountChanged, onZoneTapped or focusVehicle.
 */
package app.ride

import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.first
import tormevan.app.data.map.ZoneEntity
import tormevan.app.data.vehicle.Vehicle
import app.home.ReservationStatus
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel

class VehicleTapHandler(
    val viewModel: SharingHomeViewModel,
    val tappedVehicle: MapKey,
    val mapController: MapController,
    val onZoneTapped: (Pair<ZoneEntity, ZonePolygon?>) -> Unit,
    val vehicleCardViewModel: VehicleCardViewModel,
    val reservationStatus: ReservationStatus,
    val isZoneOverlayVisible: MutableState<Boolean?>,
    val onZoneCountChanged: (Int) -> Unit
) {

    suspend fun handle() {
        if (viewModel.rideStore.tapKey == tappedVehicle) {
            // Without a stored tap point, the tap does nothing.
            val screenPos = viewModel.rideStore.lastTapPoint ?: return

            // In overlay mode, only zone views are hit-tested. A miss skips the vehicle and
            // station checks and falls through to the dismissal and polygon steps.
            if (isZoneOverlayVisible.value == true) {
                val clickedCenterKey = viewModel.rideStore.zoneViews.keyAt(
                    screenPos, mapController.projection()
                )
                if (clickedCenterKey != null) {
                    focusVehicle(mapController, clickedCenterKey)
                    return
                }
            } else {
                // A vehicle counts as hit when g_2.d returns true for its key, the tap point and
                // the projection. The first match in map order wins.
                var clickedVehicle: Vehicle? = null
                if (viewModel.canSelectVehicle(false)) {
                    clickedVehicle = viewModel.rideStore.vehicleMapKeys.entries.find { (mapKey, _) ->
                        com.google.gson.internal.g_2.d(mapKey, screenPos, mapController.projection())
                    }?.value
                }
                // A hit vehicle ends the tap even if the card is shown and nothing gets selected,
                // so stations and zones are never checked.
                if (clickedVehicle != null) {
                    if (!vehicleCardViewModel.isCardShown.first()) {
                        viewModel.selectedVehicleId.value = clickedVehicle.id
                    }
                    return
                }
                // The return inside forEach leaves handle itself, because forEach is inline. The
                // first station hit therefore ends the whole tap.
                viewModel.rideStore.stationMapKeys.forEach { (mapKey, zoneCount) ->
                    val isHit = com.google.gson.internal.g_2.d(mapKey, screenPos, mapController.projection())
                    if (isHit) {
                        onZoneCountChanged(zoneCount)
                        return
                    }
                }
            }
            // A dismissal consumes the tap, so a zone is selected only when nothing was selected
            // before.
            if (viewModel.dismissSelection()) {
                return
            }

            val latLng = mapController.projection().fromScreenLocation(screenPos)

            // Otherwise try selecting a zone
            val clickedZone = viewModel.rideStore.zoneMapKeys.polygons.entries
                .sortedWith(ZoneEntryComparator())
                .firstOrNull { entry ->
                    val points = entry.value.points
                    // The last vertex is left out of the crossing test
                    points.removeAt(points.size - 1)
                    isInside(latLng, points)
                }?.value

            clickedZone?.let { polygon ->
                val zone = polygon.tag
                if (zone is ZoneEntity) {
                    onZoneTapped(Pair(zone, polygon))
                }
            }
            return
        } else if (viewModel.rideStore.zoneViews.keys.contains(tappedVehicle)) {
            val selectedKey = viewModel.rideStore.zoneViews.focusTargetFor(tappedVehicle)
            selectedKey?.let {
                focusVehicle(mapController, it)
            }
            return
        } else if (viewModel.rideStore.vehicleMapKeys.containsKey(tappedVehicle)) {
            if (viewModel.canSelectVehicle(false)) {
                if (!vehicleCardViewModel.isCardShown.first()) {
                    val vehicle = viewModel.rideStore.vehicleMapKeys[tappedVehicle]
                    if (vehicle != null) {
                        viewModel.selectedVehicleId.value = vehicle.id
                    }
                }
                return
            }
            return
        } else if (viewModel.rideStore.stationMapKeys.containsKey(tappedVehicle)) {
            // With more than one active ride, a reservation blocks only if multi-ride is enabled.
            // For example, 2 rides with multi-ride off and a Reservation is not blocked, while 1
            // ride with a Reservation is blocked.
            val isBlocked = if (viewModel.activeRideCount.value > 1) {
                viewModel.isMultiRideEnabled.value && reservationStatus is ReservationStatus.Reservation
            } else {
                reservationStatus is ReservationStatus.Reservation
            }
            if (!isBlocked) {
                viewModel.rideStore.stationMapKeys[tappedVehicle]?.let { zoneCount ->
                    onZoneCountChanged(zoneCount)
                }
            }
        }
    }

    // Ray-casting point-in-polygon test that shifts negative longitudes by 360 across the antimeridian
    private fun isInside(point: LatLng, polygon: List<LatLng>): Boolean {
        var intersectCount = 0
        val size = polygon.size
        val crossesAntimeridian = geo.crossesAntimeridian(polygon)
        var j = 0
        // Each pass tests the edge from index j to j+1. The last edge wraps back to index 0.
        while (j < size) {
            val start = polygon[j]
            j++
            val end = polygon[if (j >= polygon.size) 0 else j]
            var startLng = start.longitude
            var endLng = end.longitude
            var maxLat = end.latitude
            val minLat: Double
            // Orders each edge so that startLng belongs to the lower vertex (minLat) and endLng to
            // the upper one.
            if (start.latitude > maxLat) {
                minLat = maxLat
                maxLat = start.latitude
                val swap = startLng
                startLng = endLng
                endLng = swap
            } else {
                minLat = start.latitude
            }
            var pointLng = point.longitude
            // Across the antimeridian each negative longitude shifts by 360, so -179 lies next to 179.
            if (crossesAntimeridian) {
                if (pointLng < 0.0) pointLng += 360.0
                if (startLng < 0.0) startLng += 360.0
                if (endLng < 0.0) endLng += 360.0
            }
            var pointLat = point.latitude
            // Moves the point off a vertex latitude, so a vertex shared by two edges is not met
            // exactly at the range limit of both.
            if (pointLat == minLat || pointLat == maxLat) {
                pointLat += 1e-08
            }
            // A point west of the edge counts as a crossing. Take the edge (0,0) to (10,10), whose
            // slope is 1: point (5,2) has slope 2.5, which counts, and point (5,8) has slope
            // 0.625, which does not.
            val crosses = if (pointLat > maxLat || pointLat < minLat || pointLng > maxOf(startLng, endLng)) {
                false
            } else if (pointLng < minOf(startLng, endLng)) {
                true
            } else {
                val edgeSlope = if (startLng != endLng) (maxLat - minLat) / (endLng - startLng)
                else Double.POSITIVE_INFINITY
                val pointSlope = if (startLng != pointLng) (pointLat - minLat) / (pointLng - startLng)
                else Double.POSITIVE_INFINITY
                pointSlope >= edgeSlope
            }
            if (crosses) {
                intersectCount++
            }
        }
        // An odd count means inside. For example, a point inside a square crosses exactly one
        // edge.
        return (intersectCount % 2) == 1
    }
}
