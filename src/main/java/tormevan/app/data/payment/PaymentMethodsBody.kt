package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body of POST user/payment/methods: the flow type, an optional limit, and whether only the selected method is wanted.
 */
@JsonClass(generateAdapter = true)
data class PaymentMethodsBody(
    @Json(name = "type")
    val type: String,
    @Json(name = "limit")
    val limit: Long? = null,
    @Json(name = "selected_only")
    val selected_only: Boolean = false,
)
