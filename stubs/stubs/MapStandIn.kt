// Stand-in for Google's map renderer (maps-compose's GoogleMap), which needs Play services' maps
// module and a GL surface that can't be had here: it receives what the app's maps draw (the sharing
// home's markers and zone polygons, the rental home's zones, the taxi home's stops and route, a
// past ride's route, the taxi's choose-place map) and where their camera is sent, draws those
// shapes plainly (clear of a sheet's padding), tells a map that it has loaded, and taps a marker or
// the bare map, or drags the choose-place map, as a rider's finger would. HostParts.map is the one
// the program draws through when it runs here.
package stubs

import android.location.Location
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PointMode
import androidx.compose.ui.graphics.drawscope.Stroke
import app.ridehistory.map.RouteMapRenderer
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.cos
import kotlin.math.min
import tormevan.app.ui.screens.home.sharing.SharingCamera
import tormevan.app.ui.screens.home.sharing.SharingMap
import tormevan.app.ui.screens.home.sharing.SharingMapRenderer
import tormevan.app.ui.screens.home.sharing.SharingMarker
import tormevan.app.ui.screens.home.sharing.SharingPolygon
import tormevan.app.ui.screens.home.taxi.ChoosePlaceMapRenderer

class MapStandIn : SharingCamera {
    private var shown: SharingMap? = null
    private var cameraIdle: ((LatLng) -> Unit)? = null

    /** The sharing map's renderer in place of Google's map: it keeps what each composition draws, until the map leaves. */
    val renderer: SharingMapRenderer = { map ->
        DisposableEffect(map) {
            shown = map
            onDispose { if (shown === map) shown = null }
        }
        Drawing(map.markers.map { it.position }, map.polygons, map.lines, map.padding)
    }

    /** The ride history's route map: it keeps the route while shown, and the map has loaded once it is shown. */
    val route: RouteMapRenderer = { points, onMapLoaded ->
        DisposableEffect(points) {
            polylines = listOf(points)
            onDispose { polylines = emptyList() }
        }
        LaunchedEffect(Unit) { onMapLoaded() }
        Drawing(emptyList(), emptyList(), listOf(points))
    }

    /** The taxi's choose-place map: its camera comes to rest at the start (when given) and where it is dragged. */
    val choosePlace: ChoosePlaceMapRenderer = { start, onCameraIdle ->
        DisposableEffect(onCameraIdle) {
            cameraIdle = onCameraIdle
            onDispose { if (cameraIdle === onCameraIdle) cameraIdle = null }
        }
        LaunchedEffect(start) { if (start != null) { cameraMoves += start; onCameraIdle(start) } }
        Drawing(emptyList(), emptyList(), emptyList())
    }

    val markers: List<SharingMarker> get() = shown?.markers ?: emptyList()
    val polygons: List<SharingPolygon> get() = shown?.polygons ?: emptyList()

    /** The lines the shown map draws (the taxi home's route). */
    val lines: List<List<LatLng>> get() = shown?.lines ?: emptyList()

    /** The lines the route map draws. */
    var polylines: List<List<LatLng>> = emptyList()
        private set

    /** Where the camera was sent, in order: a LatLng for a jump to a place, a LatLngBounds for a fit. */
    val cameraMoves = mutableListOf<Any>()

    override fun moveTo(location: Location) {
        cameraMoves += LatLng(location.latitude, location.longitude)
    }

    override fun fit(bounds: LatLngBounds, padding: Int) {
        cameraMoves += bounds
    }

    /** Taps the marker drawn under [key] ("vehicle-501", "station-3", "parking-11"). */
    fun tap(key: String) = markers.first { it.key == key }.onClick()

    /** Taps the map where no marker is. */
    fun tapMap(at: LatLng) = shown!!.onMapClick(at)

    /** Drags the choose-place map until its camera rests on [at]. */
    fun dragTo(at: LatLng) {
        cameraMoves += at
        cameraIdle!!(at)
    }
}

/** Draws the shapes fitted into the map's box (less its [padding]): zones filled in their colours, lines, markers as dots. */
@Composable
private fun Drawing(markers: List<LatLng>, polygons: List<SharingPolygon>, lines: List<List<LatLng>>, padding: PaddingValues = PaddingValues()) {
    Canvas(Modifier.fillMaxSize().background(Color(0xFFE8EAED)).padding(padding)) {
        val all = markers + polygons.flatMap { it.points } + lines.flatten()
        if (all.isEmpty()) return@Canvas
        val south = all.minOf { it.latitude }
        val north = all.maxOf { it.latitude }
        val west = all.minOf { it.longitude }
        val east = all.maxOf { it.longitude }
        // Longitude degrees shrink with the latitude's cosine; the shapes are centred, a tenth of the box left around.
        val shrink = cos(Math.toRadians((south + north) / 2))
        val scale = min(size.width * 0.8f / ((east - west) * shrink).coerceAtLeast(1e-6), size.height * 0.8f / (north - south).coerceAtLeast(1e-6))
        fun at(p: LatLng) = Offset(center.x + ((p.longitude - (west + east) / 2) * shrink * scale).toFloat(),
            center.y - ((p.latitude - (south + north) / 2) * scale).toFloat())
        polygons.forEach { zone ->
            val path = Path().apply { zone.points.forEachIndexed { i, p -> at(p).let { if (i == 0) moveTo(it.x, it.y) else lineTo(it.x, it.y) } }; close() }
            drawPath(path, zone.fillColor)
            drawPath(path, zone.strokeColor, style = Stroke(3f))
        }
        lines.forEach { drawPoints(it.map(::at), PointMode.Polygon, Color(0xFF1A73E8), 8f) }
        markers.forEach { drawCircle(Color(0xFF202124), 12f, at(it)) }
    }
}
