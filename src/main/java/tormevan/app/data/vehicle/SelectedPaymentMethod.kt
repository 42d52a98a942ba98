package tormevan.app.data.vehicle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * The payment method the server has selected for the rider, returned with vehicle, booking and
 * payment-method answers. id is what booking sends back as payment_method_id; it is null when no
 * method is selected, and then cardName and paymentType are empty.
 */
@JsonClass(generateAdapter = true)
data class SelectedPaymentMethod(
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "card_name")
    val cardName: String,
    @Json(name = "payment_type")
    val paymentType: String,
) : Serializable
