/*
 * A date given as a display title and a raw value, read from "formatted_date" and "date". It
 * implements Serializable so it can go through Java serialization.
 */
package tormevan.app.data.taxi

import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduledDate(
    @Json(name = "formatted_date")
    val title: String,
    @Json(name = "date")
    val value: String
) : Serializable
