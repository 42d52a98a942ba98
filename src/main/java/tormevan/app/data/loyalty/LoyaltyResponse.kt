package tormevan.app.data.loyalty

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The loyalty programme as the rider sees it: its levels, the rider's active level (none before
 * joining one) and the "how it works" text.
 */
@JsonClass(generateAdapter = true)
data class LoyaltyResponse(
    @Json(name = "levels") val levels: List<LoyaltyLevel> = emptyList(),
    @Json(name = "active_level") val activeLevel: ActiveLevel? = null,
    @Json(name = "info") val info: String? = null,
)
