package tormevan.app.data.rent

import wi.Json
import wi.JsonClass

@JsonClass(generateAdapter = true)
data class CancelBookingResponse(
    @Json(name = "replace_me")
    val replaceMe: String = ""
)
