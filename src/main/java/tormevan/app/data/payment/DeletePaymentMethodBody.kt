package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body of POST user/payment/methods/detach.
 */
@JsonClass(generateAdapter = true)
data class DeletePaymentMethodBody(
    @Json(name = "payment_method_id")
    val payment_method_id: String,
    @Json(name = "customer_id")
    val customer_id: String,
)
