package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Answer to confirming a payment intent (user/stripe/charge with payment_intent_id).
 */
@JsonClass(generateAdapter = true)
data class ConfirmPaymentIntentResponse(
    @Json(name = "success")
    val success: Boolean? = null,
    @Json(name = "client_secret")
    val clientSecret: String = "",
    @Json(name = "message")
    val message: String? = null,
)
