/*
 * Holds the scheduling options: a list of dates, a list of times and a pricing message, all
 * required and read from keys that start with "scheduled_".
 */
package tormevan.app.data.taxi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduledData(
    @Json(name = "scheduled_dates")
    val dates: List<ScheduledDate>,
    @Json(name = "scheduled_times")
    val times: List<ScheduledTime>,
    @Json(name = "scheduled_ride_variable_price_message")
    val pricingInfo: String
)
