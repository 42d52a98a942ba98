/*
 * Describes an area by an integer id and a title, read from matching JSON keys.
 */
package tormevan.app.data.subscription

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Area(

    @Json(name = "id")
    val id: Int,
    @Json(name = "title")
    val title: String
)
