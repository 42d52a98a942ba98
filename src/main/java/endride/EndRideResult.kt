package endride

import java.io.Serializable

/**
 * Handed to the home route when a ride or rental ends (or a booking is cancelled), and with home's
 * EndRideEvent (a ride to end): the ride's vehicle id, as home keeps its rides (-1 when there is
 * none), and the vehicle's code or kind where the sender has it.
 */
data class EndRideResult(
    @JvmField val vehicleId: Int,
    val vehicleCode: String? = null,
) : Serializable
