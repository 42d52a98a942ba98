/*
 * Draws taxi operational zones as Google map polygons and replaces the previous set on each
 * emission. The drawn polygons live in a Compose MutableState shared with the caller, which lets
 * the old shapes be removed first; an empty list clears them all.
 */
package tormevan.app.ui.screens.home.taxi

import android.graphics.Color
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import kotlinx.coroutines.flow.FlowCollector
import tormevan.app.data.taxi.TaxiOperationalZone

private class OperationalZonePolygonCollector(
    private val map: GoogleMap,
    private val strokeWidth: Float,
    private val polygons: MutableState<List<Polygon>>,
) : FlowCollector<List<TaxiOperationalZone>> {
    override suspend fun emit(value: List<TaxiOperationalZone>) {
        // Each call removes the polygons from the previous call and adds new ones to the map.
        polygons.value.forEach { it.remove() }
        // If parsing or adding throws part way through, the old polygons are already gone and the
        // state is not updated.
        val nextPolygons = value.map { zone ->
            map.addPolygon(
                PolygonOptions().apply {
                    // The nested coordinate lists are flattened into one outline, each point read
                    // as [longitude, latitude], so [30.5, 50.4] becomes LatLng(50.4, 30.5).
                    addAll(
                        zone.area.coordinates.flatten().map { point ->
                            LatLng(point[1].toDouble(), point[0].toDouble())
                        },
                    )
                    clickable(true)
                    // Color.parseColor throws IllegalArgumentException on an unparsable string; a
                    // six-digit color like FF0000 gives stroke #FF0000 and fill #1AFF0000, the
                    // same hue at alpha 0x1A, about 10% opaque.
                    strokeColor(Color.parseColor("#${zone.color}"))
                    fillColor(Color.parseColor("#1A${zone.color}"))
                    strokeWidth(this@OperationalZonePolygonCollector.strokeWidth)
                },
            )
        }
        polygons.value = nextPolygons
    }
}
