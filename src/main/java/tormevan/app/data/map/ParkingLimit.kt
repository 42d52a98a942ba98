/*
 * Pairs a vehicle type with a spot count. Both are required in JSON.
 */
package tormevan.app.data.map

import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ParkingLimit(
  @Json(name = "vehicle_type") val vehicleType: String,
  @Json(name = "spots") val spots: Int,
) : Serializable
