package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import tormevan.app.data.vehicle.SelectedPaymentMethod

/**
 * Answer to detaching a payment method: status 0 removed it; otherwise errorMessage says why not.
 */
@JsonClass(generateAdapter = true)
data class DeletePaymentMethodResponse(
    @Json(name = "status")
    @JvmField
    val status: Int = 0,
    @Json(name = "error_message")
    @JvmField
    val errorMessage: String? = null,
    @Json(name = "message")
    val message: String? = null,
    @Json(name = "selected_payment_method")
    @JvmField
    val selectedPaymentMethod: SelectedPaymentMethod? = null,
)
