package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import tormevan.app.data.vehicle.SelectedPaymentMethod

/**
 * The user's payment methods, the selected one and the payment provider's customer id.
 */
@JsonClass(generateAdapter = true)
data class PaymentMethodsResponse(
    @Json(name = "payment_methods")
    val paymentMethods: List<PaymentMethod> = emptyList(),
    @Json(name = "selected_payment_method")
    val selectedPaymentMethod: SelectedPaymentMethod? = null,
    @Json(name = "customer_id")
    val customerId: String? = null,
)
