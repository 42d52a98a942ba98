/*
 * Pairs a list of ride history entries, keyed "history", with a Page object keyed "page".
 */
package tormevan.app.data.ridehistory

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RideHistoryListResponse(
    @Json(name = "history")
    val rideHistory: List<RideHistory>,
    @Json(name = "page")
    val page: Page
)
