/*
 * Draws a ride route's markers: a start pin on the first point, a LocationMarker for each later
 * point and an end pin on the last point, with the pin color taken from the theme palette.
 */
package app.ridehistory.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberMarkerState
import app.theme2.AppTheme.LocalAppColorPalette

@Composable
private fun RideMapContent(
    points: List<LatLng>
) {
    val endPinColor = LocalAppColorPalette.current.primary

    // Start pin
    val startPoint = remember(points) { points.firstOrNull() }
    if (startPoint != null) {
        // The palette color is passed as the marker key, so the pin icon is redrawn when the color
        // changes. Returning true from onClick consumes the tap.
        MarkerComposable(
            endPinColor,
            state = remember(startPoint) { MarkerState(position = startPoint) },
            anchor = Offset(0.5f, 1.0f),
            zIndex = 2f,
            onClick = { true }
        ) {
            StartPinComposable(endPinColor.value)()
        }
    }

    // Location markers for the points after the start
    val otherPoints = remember(points) { points.drop(1).toList() }
    otherPoints.forEach { point ->
        LocationMarker(point)
    }

    // End pin
    val endPoint = remember(points) { points.lastOrNull() }
    // When there is only one point, the start and end pins share it, and the end pin's higher
    // zIndex draws it on top.
    if (endPoint != null) {
        MarkerComposable(
            endPinColor,
            state = remember(endPoint) { MarkerState(position = endPoint) },
            anchor = Offset(0.5f, 1.0f),
            zIndex = 3f,
            onClick = { true }
        ) {
            EndPinComposable(endPinColor.value)()
        }
    }
}
