/*
 * Wraps the park_places list; when the key is absent, the list defaults to empty.
 */
package tormevan.app.data.vehicle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParkingPlacesResponse(
    @Json(name = "park_places")
    val parkingPlaces: List<Parking> = emptyList()
)
