package tormevan.app.data.rent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The rental period sent for the server to check (ISO local date-times).
 */
@JsonClass(generateAdapter = true)
data class ValidateDateRangeBody(
    @Json(name = "start_date")
    val startDate: String,
    @Json(name = "end_date")
    val endDate: String,
)
