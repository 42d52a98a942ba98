package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The payment method a corporate account pays with.
 */
@JsonClass(generateAdapter = true)
data class CorporatePaymentMethod(
    @Json(name = "id")
    val id: String,
    @Json(name = "name")
    val name: String = "",
)
