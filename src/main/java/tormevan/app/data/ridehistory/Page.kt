package tormevan.app.data.ridehistory

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Where a page of the ride history stands: its number and the number of the last page, so the
 * list knows whether there is more to load.
 */
@JsonClass(generateAdapter = true)
data class Page(
    @Json(name = "current_page")
    val currentPage: Int,
    @Json(name = "last_page")
    val lastPage: Int,
)
