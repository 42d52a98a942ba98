/*
 * On each camera event, reports the camera target to the callback, then shows or hides zone badges
 * by how far the view is zoomed out. The measure is the distance from the visible region's center
 * north to its top edge, so roughly half the visible height. Badges are drawn once from the
 * current zones and kept until the view zooms in past the threshold.
 */
package tormevan.app.ui.screens.home.taxi

import android.content.Context
import android.location.Location
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import tormevan.app.data.taxi.TaxiOperationalZone
import tormevan.core.data.map.ZoneBadge
import zonebadges.ZoneBadgeRenderer

private class ZoneBadgeCameraCollector(
    private val onCenterChanged: (LatLng) -> Unit,
    private val map: GoogleMap,
    private val renderer: ZoneBadgeRenderer,
    private val context: Context,
    private val zones: StateFlow<List<TaxiOperationalZone>>,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val center = map.cameraPosition.target
        onCenterChanged(center)
        val bounds = map.projection.visibleRegion.latLngBounds
        val centerPoint = Location("center").apply {
            latitude = bounds.center.latitude
            longitude = bounds.center.longitude
        }
        // Same longitude as the center, so distanceTo measures only the north-south span; a region
        // from latitude 0.0 to 0.2 gives about 11.1 km, which passes the 10 km test.
        val edgePoint = Location("center").apply {
            latitude = bounds.northeast.latitude
            longitude = centerPoint.longitude
        }
        // Badges are shown only while the visible area is large (zoomed out)
        if (centerPoint.distanceTo(edgePoint) >= 10_000f) {
            // Rendering happens only when no badges are drawn, so zone changes after that are not
            // shown until a clear and redraw.
            if (renderer.badges.isEmpty()) {
                // Zones without a badge are skipped; zones.value is read once here as a snapshot.
                renderer.render(
                    context = context,
                    map = map,
                    badges = zones.value.mapNotNull { zone ->
                        zone.badge?.let { badge ->
                            ZoneBadge(
                                title = badge.title,
                                coordinates = badge.coordinates,
                            )
                        }
                    },
                )
            }
        } else {
            // Zoomed in below 10 km, every badge is removed.
            renderer.clear()
        }
    }
}
