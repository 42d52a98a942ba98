/*
 * Pairs a required code with an optional date_updated value, which defaults to null when absent.
 */
package tormevan.core.data.app

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocalizationBody(
    @Json(name = "code")
    val code: String,
    @Json(name = "date_updated")
    val lastUpdate: String? = null
)
