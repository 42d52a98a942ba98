/*
 * Describes a rental zone read from JSON: its area, color, badge, linked return zone ids, work
 * hours, timezone data and vehicle types. It implements ParkingZone by supplying the properties
 * marked override.
 */
package tormevan.app.data.rent

import tormevan.core.data.map.Area
import tormevan.core.data.map.ZoneBadge
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import zone.ParkingZone

/**
 * When Kotlin code omits them from the constructor call, priority defaults to 1 and workHours
 * defaults to an empty list.
 */
@JsonClass(generateAdapter = true)
data class RentZone(
    @Json(name = "id") override val id: Int,
    @Json(name = "area") override val area: Area,
    @Json(name = "color") override val color: String,
    @Json(name = "badge") val badge: ZoneBadge,
    @Json(name = "priority") override val priority: Int = 1,
    @Json(name = "return_zones_ids") val returnZoneIds: List<Int>,
    @Json(name = "work_hours") override val workHours: List<List<Int>> = emptyList(),
    @Json(name = "timezone") override val timezone: String,
    @Json(name = "vehicle_types") override val vehicleTypes: List<String>,
    @Json(name = "timezone_info") val timezoneInfo: String
) : ParkingZone
