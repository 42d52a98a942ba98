package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One corporate account of the user, as listed.
 */
@JsonClass(generateAdapter = true)
data class CorporateAccount(
    @Json(name = "id")
    val id: Int,
    @Json(name = "title")
    val title: String = "",
    @Json(name = "subtitle")
    val subtitle: String? = null,
)
