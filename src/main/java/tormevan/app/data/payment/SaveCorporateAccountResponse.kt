package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Answer to saving a corporate account.
 */
@JsonClass(generateAdapter = true)
data class SaveCorporateAccountResponse(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "message")
    val message: String? = null,
)
