/*
 * Immutable pair of required strings from the JSON keys code and name.
 */
package tormevan.app.data.app

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Language(
    @Json(name = "code") val code: String,
    @Json(name = "name") val name: String
)
