package endride

import java.io.Serializable

/**
 * Handed to the home route when a ride or rental ends (or a booking is cancelled): the ride's id,
 * -1 when there is none (home's EndRideEvent, a ride to end, carries the vehicle's id here), and
 * the vehicle's code or kind where the sender has it.
 */
data class EndRideResult(
    val rideId: Int,
    val vehicleCode: String? = null,
) : Serializable
