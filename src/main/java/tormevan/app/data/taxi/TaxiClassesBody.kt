package tormevan.app.data.taxi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Asks for the taxi classes and the route through the places (their tokens), now or for a scheduled date (from) and time (to). */
@JsonClass(generateAdapter = true)
data class TaxiClassesBody(
    @Json(name = "taxi_options")
    val taxiOptions: List<String>,
    @Json(name = "from")
    val from: String?,
    @Json(name = "to")
    val to: String?
)
