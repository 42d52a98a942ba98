package tormevan.app.data.ridehistory

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import tormevan.core.data.map.Coordinates

/**
 * One past ride as the history list and the ride details show it. The four list texts come
 * ready-made from the server; the details read the times, distance, duration, the vehicle (or the
 * driver, for a taxi ride), the route's points and an optional invoice link. An unfinished ride
 * has no end time.
 */
@JsonClass(generateAdapter = true)
data class RideHistory(
    @Json(name = "id")
    val id: Int,
    @Json(name = "title")
    val title: String,
    @Json(name = "subtitle")
    val subtitle: String,
    @Json(name = "trailing_title")
    val trailingTitle: String,
    @Json(name = "trailing_subtitle")
    val trailingSubtitle: String? = null,
    @Json(name = "start_time")
    val startTime: String,
    @Json(name = "end_time")
    val endTime: String? = null,
    @Json(name = "distance")
    val distance: String,
    @Json(name = "duration")
    val duration: String,
    @Json(name = "vehicle")
    val vehicle: String? = null,
    @Json(name = "driver")
    val driver: String? = null,
    @Json(name = "invoice_url")
    val invoiceUrl: String? = null,
    @Json(name = "coordinates")
    val coordinates: List<Coordinates> = emptyList(),
) : Serializable
