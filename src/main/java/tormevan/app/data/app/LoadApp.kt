/*
 * Holds a single required status string read from JSON.
 */
package tormevan.app.data.app

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoadApp(
    @Json(name = "status") val status: String
)
