/*
 * Carries the request for a vehicle model's details: pickup and return location ids, pickup and
 * return dates as unparsed strings, the model id and the chosen addon ids.
 */
package tormevan.app.data.rent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelDetailsBody(
    @Json(name = "pick_up_location") val pickupLocation: Int,
    @Json(name = "return_location") val returnLocation: Int,
    @Json(name = "pick_up_date") val pickupDate: String,
    @Json(name = "return_date") val returnDate: String,
    @Json(name = "model_id") val modelId: Int,
    @Json(name = "addons") val addons: List<Int>,
)
