package tormevan.app.data.support

import moshi.Json
import moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class EmailTypeData(
    @Json(name = "email") val email: String
)
