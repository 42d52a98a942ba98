/*
 * Holds a subscriptions response. @Json maps each snake_case key to a property, including
 * subaccounts to areas, and every property declares a default that the generated adapter falls
 * back to when its key is missing.
 */
package tormevan.app.data.subscription

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionsResponse(
    @Json(name = "is_faq_available") val isFaqAvailable: Boolean = false,
    @Json(name = "active_subscription_flow") val isActiveSubscriptionFlow: Boolean = false,
    @Json(name = "reset_date_formatted") val resetDateFormatted: String? = null,

    @Json(name = "subscriptions") val subscriptions: List<Subscription> = emptyList(),
    @Json(name = "subaccounts") val areas: List<Area> = emptyList(),
    @Json(name = "selected_subaccount_id" ) val selectedAreaId: Int? = null
)
