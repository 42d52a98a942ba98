/*
 * A required title paired with required coordinates. It implements Serializable so instances can
 * go through Java serialization.
 */
package tormevan.app.data.taxi

import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import tormevan.core.data.map.Coordinates

@JsonClass(generateAdapter = true)
data class RidePlace(
    @Json(name = "title")
    val title: String,
    @Json(name = "coordinates")
    val coordinates: Coordinates
) : Serializable
