package tormevan.app.data.ridehistory

import wi.Json
import wi.JsonClass

@JsonClass(generateAdapter = true)
data class RideHistoryListResponse(
    @Json(name = "history")
    val rideHistory: List<RideHistory>,
    @Json(name = "page")
    val page: Page
)
