package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The user's corporate accounts.
 */
@JsonClass(generateAdapter = true)
data class DalleTecResponse(
    @Json(name = "accounts")
    val accounts: List<CorporateAccount> = emptyList(),
)
