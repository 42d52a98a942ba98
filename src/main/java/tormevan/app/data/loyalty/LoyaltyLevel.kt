package tormevan.app.data.loyalty

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One level of the loyalty programme, shown as a card with its title and description. points
 * and rides are what the level asks for, reward what it gives (for example "40% off next 5
 * rides"); all three are display text.
 */
@JsonClass(generateAdapter = true)
data class LoyaltyLevel(
    @Json(name = "id")
    val id: Int,
    @Json(name = "title")
    val title: String,
    @Json(name = "description")
    val description: String,
    @Json(name = "points")
    val points: String,
    @Json(name = "rides")
    val rides: String,
    @Json(name = "reward")
    val reward: String,
)
