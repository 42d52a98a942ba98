package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A payment method the rider may add (a card through the card page, a Stripe method...), as the
 * payment methods answer offers it; provider names who adds it. orderId and clientId are the
 * amount and its formatted text that the save-card-cost step shows for it.
 */
@JsonClass(generateAdapter = true)
data class AddPaymentMethod(
    @Json(name = "id")
    val id: String,
    @Json(name = "title")
    val title: String = "",
    @Json(name = "icon")
    val icon: String? = null,
    @Json(name = "provider")
    val provider: String = "",
    @Json(name = "order_id")
    val orderId: Long = 0,
    @Json(name = "client_id")
    val clientId: String? = null,
)
