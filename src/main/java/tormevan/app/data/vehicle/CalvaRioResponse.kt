/*
 * Holds a pricing response that Moshi decodes with a generated adapter: price groups, extra info
 * lines, subscription flags and price-change text. Every property has a default, so a key missing
 * from the JSON becomes an empty list or null.
 */
package tormevan.app.data.vehicle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalvaRioResponse(
  @Json(name = "pricing_data")
  val priceGroups: List<PriceGroup> = emptyList(),
  @Json(name = "additional_info")
  val additionalInfo: List<String> = emptyList(),
  @Json(name = "subscription_applied")
  val subscriptionApplied: Boolean? = null,
  @Json(name = "subscription_available")
  val subscriptionAvailable: Boolean? = null,
  @Json(name = "subscription_subaccount_id")
  val subscriptionSubAccountId: Int? = null,
  @Json(name = "increased_price")
  val increasedPrice: String? = null,
  @Json(name = "decreased_price")
  val decreasedPrice: String? = null
)
