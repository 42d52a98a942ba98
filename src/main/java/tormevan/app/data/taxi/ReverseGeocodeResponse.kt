package tormevan.app.data.taxi

import moshi.Json
import moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReverseGeocodeResponse(
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "token")
    val token: String? = null
)
