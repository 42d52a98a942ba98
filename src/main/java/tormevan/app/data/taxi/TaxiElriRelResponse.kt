package tormevan.app.data.taxi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The rider's scheduled taxi rides; message, when present, is the info handed back to home. */
@JsonClass(generateAdapter = true)
data class TaxiElriRelResponse(
    @Json(name = "rides")
    val rides: List<ScheduledRide>,
    @Json(name = "message")
    val message: String?
)
