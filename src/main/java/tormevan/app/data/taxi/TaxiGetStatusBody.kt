package tormevan.app.data.taxi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The body of a taxi status request: the event and the rider's position.
 */
@JsonClass(generateAdapter = true)
data class TaxiGetStatusBody(
    @Json(name = "event")
    val event: String,
    @Json(name = "user_longitude")
    val userLongitude: Double,
    @Json(name = "user_latitude")
    val userLatitude: Double
)
