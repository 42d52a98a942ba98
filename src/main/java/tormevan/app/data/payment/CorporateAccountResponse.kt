package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The corporate account form: its fields (with the saved values) and payment method.
 */
@JsonClass(generateAdapter = true)
data class CorporateAccountResponse(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "fields")
    val fields: List<InputField> = emptyList(),
    @Json(name = "payment_method")
    val paymentMethod: CorporatePaymentMethod? = null,
)
