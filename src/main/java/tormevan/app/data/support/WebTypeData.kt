package tormevan.app.data.support

import moshi.Json
import moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class WebTypeData(
    @Json(name = "url") val url: String,
    @Json(name = "title") val title: String,
)
