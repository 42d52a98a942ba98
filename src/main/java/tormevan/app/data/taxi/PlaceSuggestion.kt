package tormevan.app.data.taxi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import tormevan.core.data.map.Coordinates

/**
 * One address found for the text typed on the where-to-go screen; like [RidePlace], a title and
 * the point it stands for.
 */
@JsonClass(generateAdapter = true)
data class PlaceSuggestion(
    @Json(name = "title")
    val title: String,
    @Json(name = "coordinates")
    val coordinates: Coordinates,
) : Serializable
