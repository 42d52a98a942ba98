/*
 * Composable that calls the given content with the vehicle's cardLayout as its ride mode.
 */
package app.ride

import androidx.compose.runtime.Composable
import app.vehicle.model.RideMode
import tormevan.app.data.vehicle.Vehicle

@Composable
fun VehicleContentLambda(
    content: @Composable (RideMode) -> Unit,
    vehicle: Vehicle
) {
    content(vehicle.cardLayout)
}
