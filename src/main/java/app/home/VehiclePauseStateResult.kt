package app.home

import java.io.Serializable

/**
 * What the vehicle card hands back to the home route after a pause: the vehicle and whether its
 * ride is now paused.
 */
data class VehiclePauseStateResult(val vehicleId: Int, val isPaused: Boolean) : Serializable
