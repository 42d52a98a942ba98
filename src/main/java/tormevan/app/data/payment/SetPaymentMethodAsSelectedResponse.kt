package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import tormevan.app.data.vehicle.SelectedPaymentMethod

/**
 * Answer to choosing the default payment method: status 1 = selected.
 */
@JsonClass(generateAdapter = true)
data class SetPaymentMethodAsSelectedResponse(
    @Json(name = "status")
    @JvmField
    val status: Int = 0,
    @Json(name = "message")
    val message: String? = null,
    @Json(name = "selected_payment_method")
    @JvmField
    val selectedPaymentMethod: SelectedPaymentMethod? = null,
)
