/*
 * Holds the required url and title strings found under a web support item's "data" key.
 */
package tormevan.app.data.support

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class WebTypeData(
    @Json(name = "url") val url: String,
    @Json(name = "title") val title: String,
)
