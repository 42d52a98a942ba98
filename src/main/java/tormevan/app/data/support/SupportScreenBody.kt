package tormevan.app.data.support

import moshi.Json
import moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SupportScreenBody(
    @Json(name = "flow") val flow: String,
)
