package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Answer to charging a saved card (user/stripe/charge with payment_method_id and amount).
 */
@JsonClass(generateAdapter = true)
data class StripeChargeResponse(
    @Json(name = "result")
    val result: String? = null,
    @Json(name = "success")
    val success: Boolean = false,
    @Json(name = "requires_action")
    val requiresAction: Boolean = false,
    @Json(name = "client_secret")
    val clientSecret: String? = null,
    @Json(name = "message")
    val message: String? = null,
)
