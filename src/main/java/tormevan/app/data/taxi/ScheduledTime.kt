package tormevan.app.data.taxi

import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One time a ride can be scheduled for: the text shown in the time wheel and the value sent back
 * with the ride request (the counterpart of ScheduledDate).
 */
@JsonClass(generateAdapter = true)
data class ScheduledTime(
    @Json(name = "formatted_time")
    val formattedTime: String,
    @Json(name = "time")
    val time: String
) : Serializable
