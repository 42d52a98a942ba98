package tormevan.app.data.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The answer to a promo code request: the message to show.
 */
@JsonClass(generateAdapter = true)
data class PromoCodeResponse(
    @Json(name = "message")
    val message: String
)
