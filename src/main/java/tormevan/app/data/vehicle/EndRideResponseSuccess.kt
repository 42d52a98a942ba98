package tormevan.app.data.vehicle

import app.vehicle.model.EndRideResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An ended ride: its id and what it cost, which the rate ride screen shows.
 */
@JsonClass(generateAdapter = true)
data class EndRideResponseSuccess(
    @Json(name = "ride_id")
    val rideId: Int,
    @Json(name = "total_paid")
    val totalPaid: String? = null,
    @Json(name = "payment_info")
    val paymentInfo: String? = null,
) : EndRideResponse
