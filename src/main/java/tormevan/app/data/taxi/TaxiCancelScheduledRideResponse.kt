package tormevan.app.data.taxi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The answer to cancelling a scheduled ride: the ride cancelled (null if none) and 1 when it was. */
@JsonClass(generateAdapter = true)
data class TaxiCancelScheduledRideResponse(
    @Json(name = "ride_id")
    val rideId: String?,
    @Json(name = "status")
    val status: Int
)
