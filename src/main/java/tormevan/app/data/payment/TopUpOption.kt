package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One amount the wallet can be topped up with (GET user/topup/options); amount in cents.
 */
@JsonClass(generateAdapter = true)
data class TopUpOption(
    @Json(name = "title")
    val title: String = "",
    @Json(name = "info")
    val info: String? = null,
    @Json(name = "amount")
    val amount: Long,
    @Json(name = "currency")
    val currency: String? = null,
)
