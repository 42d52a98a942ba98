package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import tormevan.app.data.vehicle.SelectedPaymentMethod

/**
 * The user's payment methods, the selected one and the payment provider's customer id; the methods
 * the user may add, the corporate method's row, and what Stripe's SDK needs for the Stripe ones
 * (publishable key, connected account, merchant name and country for Google Pay).
 */
@JsonClass(generateAdapter = true)
data class PaymentMethodsResponse(
    @Json(name = "payment_methods")
    val paymentMethods: List<PaymentMethod> = emptyList(),
    @Json(name = "selected_payment_method")
    val selectedPaymentMethod: SelectedPaymentMethod? = null,
    @Json(name = "customer_id")
    val customerId: String? = null,
    @Json(name = "add_payment_methods")
    val addPaymentMethods: List<AddPaymentMethod> = emptyList(),
    @Json(name = "corporate_method")
    val corporateMethod: CorporateMethod? = null,
    @Json(name = "stripe_publishable_key")
    val stripePublishableKey: String = "",
    @Json(name = "stripe_account_id")
    val stripeAccountId: String? = null,
    @Json(name = "merchant_name")
    val merchantName: String = "",
    @Json(name = "merchant_country_code")
    val merchantCountryCode: String = "",
)
