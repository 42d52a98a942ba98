package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body of POST user/corporate/account/save; companyId null creates a new account.
 */
@JsonClass(generateAdapter = true)
data class SaveCorporateAccountBody(
    @Json(name = "company_id")
    val companyId: Int? = null,
    @Json(name = "metadata")
    val metadata: Map<String, String> = emptyMap(),
    @Json(name = "name")
    val name: String,
    @Json(name = "email")
    val email: String,
)
