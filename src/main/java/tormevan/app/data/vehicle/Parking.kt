/*
 * Holds an id and coordinates; with no defaults, both JSON keys must be present.
 */
package tormevan.app.data.vehicle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import tormevan.core.data.map.Coordinates

@JsonClass(generateAdapter = true)
data class Parking(
    @Json(name = "id")
    val id: Int,

    @Json(name = "coordinates")
    val coordinates: Coordinates
)
