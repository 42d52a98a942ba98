/*
 * Holds an area given as a type string and coordinates nested three lists deep, and turns its
 * points into map LatLng values.
 */
package tormevan.core.data.map

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class Area(
    @Json(name="coordinates")
    val coordinates: List<List<List<Double>>>,
    @Json(name="type")
    val type: String
):Serializable {
    // Each point is stored as [longitude, latitude]
    fun toLatLngs():ArrayList<com.google.android.gms.maps.model.LatLng>{
        // Flattening merges every inner list into one run of points, so [[[10.0, 50.0]]] becomes a
        // single LatLng(50.0, 10.0).
        return coordinates.flatten().map {
            LatLng(it[1], it[0])
        } as ArrayList<com.google.android.gms.maps.model.LatLng>
    }
}
