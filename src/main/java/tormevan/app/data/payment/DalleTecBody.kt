package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body of POST user/corporate/accounts.
 */
@JsonClass(generateAdapter = true)
data class DalleTecBody(
    @Json(name = "filter")
    val filter: String,
)
