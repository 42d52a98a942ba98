/*
 * Describes a titled badge placed at a Coordinates point, with an optional id that defaults to
 * null.
 */
package tormevan.core.data.map

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class ZoneBadge(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "title")
    val title: String,
    @Json(name = "coordinates")
    val coordinates: Coordinates,
) : Serializable
