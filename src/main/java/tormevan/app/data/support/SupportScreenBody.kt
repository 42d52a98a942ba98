/*
 * Holds one required string read from and written to the JSON key "flow".
 */
package tormevan.app.data.support

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SupportScreenBody(
    @Json(name = "flow") val flow: String,
)
