package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A payment intent made for a top-up (user/stripe/charge with amount and type); its client secret
 * is what the payment sheet confirms.
 */
@JsonClass(generateAdapter = true)
data class PaymentIntentResponse(
    @Json(name = "client_secret")
    val clientSecret: String,
)
