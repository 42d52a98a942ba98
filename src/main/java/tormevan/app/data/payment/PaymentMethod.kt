package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One saved payment method (card, wallet balance...) of the user.
 */
@JsonClass(generateAdapter = true)
data class PaymentMethod(
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "type")
    val type: String = "",
    @Json(name = "title")
    val title: String = "",
    @Json(name = "brand")
    val brand: String? = null,
    @Json(name = "last4")
    val last4: String? = null,
    @Json(name = "provider")
    val provider: String? = null,
    @Json(name = "icon")
    val icon: String? = null,
    @Json(name = "is_selected")
    val isSelected: Boolean = false,
)
