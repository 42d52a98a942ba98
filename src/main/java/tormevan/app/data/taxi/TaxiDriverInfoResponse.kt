package tormevan.app.data.taxi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The driver of a taxi ride, as the lines the driver-info screen lists. */
@JsonClass(generateAdapter = true)
data class TaxiDriverInfoResponse(
    @Json(name = "items")
    val items: List<InfoItem>
)
