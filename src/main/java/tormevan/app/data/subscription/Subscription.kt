/*
 * Describes a subscription by id, title, validity in days, price text, usage entries, formatted
 * daily text, vehicle types and optional auto-renewal info, mapped from snake_case JSON keys.
 */
package tormevan.app.data.subscription

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Subscription(
    @Json(name = "id")
    val id: Int,
    @Json(name = "title")
    val title: String,
    @Json(name = "valid_days")
    val validDays: Int,
    @Json(name = "price")
    val price: String,
    @Json(name = "daily_usage")
    val dailyUsage: List<DailyUsage> = emptyList(),
    @Json(name = "daily_formatted")
    val dailyFormatted: String,
    @Json(name = "vehicle_types")
    val vehicleTypes: List<String> = emptyList(),
    @Json(name = "auto_renewal_info")
    val autoRenewalInfo: String?
)
