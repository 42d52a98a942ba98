/*
 * Wraps the cancel-booking reply body as one string property with a default.
 */
package tormevan.app.data.rent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CancelBookingResponse(
    @Json(name = "replace_me")
    val replaceMe: String = ""
)
