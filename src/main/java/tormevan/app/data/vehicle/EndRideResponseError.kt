/*
 * An EndRideResponse read from three snake_case JSON keys; each is optional, so an absent key
 * leaves null or, for user_location_outdated, false.
 */
package tormevan.app.data.vehicle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.vehicle.model.EndRideResponse

@JsonClass(generateAdapter = true)
data class EndRideResponseError(
    @Json(name = "message")
    val message: String? = null,
    @Json(name = "user_location_outdated")
    val isUserLocationOutdated: Boolean = false,
    @Json(name = "retake_image_number")
    val retakeImageNumber: Int? = null
) : EndRideResponse
