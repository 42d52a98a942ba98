package tormevan.app.data.taxi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One labelled line of the driver's info (name, car, plate, phone...), shown label over value. */
@JsonClass(generateAdapter = true)
data class InfoItem(
    @Json(name = "label")
    val label: String,
    @Json(name = "value")
    val value: String
)
