package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The payment methods' corporate row: its title, icon and the action its tap runs (the flow's
 * corporate accounts, or a new account's form).
 */
@JsonClass(generateAdapter = true)
data class CorporateMethod(
    @Json(name = "title")
    val title: String = "",
    @Json(name = "action")
    val action: String = "",
    @Json(name = "icon")
    val icon: String? = null,
)
