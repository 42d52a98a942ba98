package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * The payment method a corporate account pays with; Serializable, as the payment methods screen
 * hands the picked one back to the corporate account form in its saved state.
 */
@JsonClass(generateAdapter = true)
data class CorporatePaymentMethod(
    @Json(name = "id")
    val id: String,
    @Json(name = "name")
    val name: String = "",
) : Serializable
