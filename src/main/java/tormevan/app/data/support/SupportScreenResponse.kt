/*
 * Holds the SupportItem list under "items", which defaults to an empty list when the key is
 * absent.
 */
package tormevan.app.data.support

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.support.SupportItem

@JsonClass(generateAdapter = true)
internal data class SupportScreenResponse(
    @Json(name = "items") val items: List<SupportItem> = emptyList(),
)
