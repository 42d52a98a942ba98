package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Answer to deleting a corporate account.
 */
@JsonClass(generateAdapter = true)
data class DeleteCorporateAccountResponse(
    @Json(name = "message")
    val message: String? = null,
)
