package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body of POST user/corporate/account: the account's id, null for a new one.
 */
@JsonClass(generateAdapter = true)
data class CorporateAccountBody(
    @Json(name = "id")
    val id: Int? = null,
)
