/*
 * Serializable success result carrying the started vehicle, its add-ons, the ride limit and the
 * control flow.
 */
package app.startride

import java.io.Serializable
import tormevan.app.data.vehicle.Addon
import tormevan.app.data.vehicle.Vehicle

data class StartRideResultSuccess(val vehicle: Vehicle, val addons: List<Addon>,
                                  val maxRides: Int, val controlFlow: String): Serializable
