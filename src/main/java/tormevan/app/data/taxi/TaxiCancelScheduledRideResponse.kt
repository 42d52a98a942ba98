package tormevan.app.data.taxi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The answer to cancelling a scheduled ride: the info on the rider's scheduled rides still ahead
 * (null when none is left; home keeps it for its chip) and 1 when it was cancelled.
 */
@JsonClass(generateAdapter = true)
data class TaxiCancelScheduledRideResponse(
    @Json(name = "scheduled_ride_info")
    val rideId: String?,
    @Json(name = "status")
    val status: Int
)
