package tormevan.app.data.taxi

import app.taxi.TaxiRequestRideResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A ride requested: its id, how long it waits for a driver, and whether it is booked for later. */
@JsonClass(generateAdapter = true)
data class TaxiRequestRideResponseSuccess(
    @Json(name = "ride_id")
    val rideId: Int,
    @Json(name = "search_seconds")
    val searchSeconds: Int,
    @Json(name = "is_scheduled")
    val isScheduled: Boolean
) : TaxiRequestRideResponse
