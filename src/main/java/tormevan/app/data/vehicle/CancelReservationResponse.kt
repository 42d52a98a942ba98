package tormevan.app.data.vehicle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The answer to cancelling a vehicle reservation; status 1 means it was cancelled. */
@JsonClass(generateAdapter = true)
data class CancelReservationResponse(
    @Json(name = "status")
    val status: Int,
    @Json(name = "message")
    val message: String? = null,
)
