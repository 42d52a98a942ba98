/*
 * Describes a scheduled ride by its numeric id, its start and end place titles and a date
 * description, with every field required.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduledRide(
    @Json(name = "ride_id")
    val rideId: Int,
    @Json(name = "start_place_title")
    val startPlace: String,
    @Json(name = "end_place_title")
    val endPlace: String,
    @Json(name = "scheduled_date_info")
    val dateInfo: String
)
