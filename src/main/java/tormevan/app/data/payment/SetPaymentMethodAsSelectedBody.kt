package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body of POST user/payment/methods/default.
 */
@JsonClass(generateAdapter = true)
data class SetPaymentMethodAsSelectedBody(
    @Json(name = "source_id")
    val sourceId: String,
    @Json(name = "payment_method_id")
    val paymentMethodId: String,
)
