package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body of POST user/corporate/account/delete.
 */
@JsonClass(generateAdapter = true)
data class DeleteCorporateAccountBody(
    @Json(name = "account_id")
    val account_id: Int,
)
