/*
 * Describes a rentable vehicle model as read from JSON. price and pricing stay plain strings with
 * no numeric parsing, and extras is a list of text entries.
 */
package tormevan.app.data.rent

import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RentVehicleModel(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String,
    @Json(name = "price") val price: String,
    @Json(name = "pricing") val pricing: String,
    @Json(name = "extras") val extras: List<String>,
    @Json(name = "image_url") val imageUrl: String,
    @Json(name = "type") val type: String,
) : Serializable
