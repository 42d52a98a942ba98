package app.reservation.ui

import java.io.Serializable

/**
 * The rider confirmed the reservation dialog: the vehicle card reserves this vehicle.
 */
data class ReserveVehicleEvent(@JvmField val vehicleId: Int) : Serializable
