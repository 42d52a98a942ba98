/*
 * Describes one parking zone read from JSON. id, area, vehicle types and timezone are required;
 * priority defaults to 1, badge to null, and work hours and parking limits to empty lists.
 */
package tormevan.app.data.map

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import tormevan.core.data.map.Area
import tormevan.core.data.map.ZoneBadge
import zone.ParkingZone

/**
 * Moshi finds ParkZoneJsonAdapter through this annotation. That adapter's mask bits 3, 5, 6 and 8
 * match the positions of the four defaulted parameters.
 */
@JsonClass(generateAdapter = true)
class ParkZone(
  @Json(name = "id") override val id: Int,
  @Json(name = "area") override val area: Area,
  @Json(name = "color") override val color: String?,
  @Json(name = "priority") override val priority: Int = 1,
  @Json(name = "vehicle_types") override val vehicleTypes: List<String>,
  @Json(name = "badge") val badge: ZoneBadge? = null,
  @Json(name = "work_hours") override val workHours: List<List<Int>> = emptyList(),
  @Json(name = "timezone") override val timezone: String,
  @Json(name = "parking_limits") val parkingLimits: List<ParkingLimit> = emptyList(),
) : ParkingZone
