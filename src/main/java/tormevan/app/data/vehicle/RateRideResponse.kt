package tormevan.app.data.vehicle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The answer to a ride rating; status 1 means it was taken. */
@JsonClass(generateAdapter = true)
data class RateRideResponse(
    @Json(name = "status")
    val status: Int,
    @Json(name = "message")
    val message: String? = null,
)
