package tormevan.app.data.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Answer to joining a private fleet: the text to show and, when sent, the user's fleets.
 */
@JsonClass(generateAdapter = true)
data class JoinPrivateFleetResponseSuccess(
    @Json(name = "response")
    val response: String? = null,
    @Json(name = "fleets")
    val fleets: List<Fleet>? = null,
)
