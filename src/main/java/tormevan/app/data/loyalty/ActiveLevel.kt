package tormevan.app.data.loyalty

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The level the rider is in now, with the rider's points; info is the congratulation text shown
 * when the level is new to the rider. Every key may be absent.
 */
@JsonClass(generateAdapter = true)
data class ActiveLevel(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "points") val points: Int? = null,
    @Json(name = "info") val info: String? = null,
)
