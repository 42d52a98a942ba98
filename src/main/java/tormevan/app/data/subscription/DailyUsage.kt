/*
 * Holds one daily usage entry of three strings; the localization property comes from the JSON key
 * "localization_value".
 */
package tormevan.app.data.subscription

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DailyUsage(
    @Json(name = "localization_key")
    val localizationKey: String,
    @Json(name = "localization_value")
    val localization: String,
    @Json(name = "value")
    val value: String
)
