/*
 * Describes a zone with an optional speed value. Unlike ParkZone, color is required and non-null,
 * and priority defaults to 2; work hours default to an empty list.
 */
package tormevan.app.data.map

import tormevan.core.data.map.Area
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import zone.ParkingZone

/**
 * Four parameters have defaults: priority, speed and workHours. The remaining parameters must
 * appear in the JSON.
 */
@JsonClass(generateAdapter = true)
class SpeedLimitZone(
	@Json(name = "id") override val id: Int,
	@Json(name = "area") override val area: Area,
	@Json(name = "color") override val color: String,
	@Json(name = "priority") override val priority: Int = 2,
	@Json(name = "vehicle_types") override val vehicleTypes: List<String>,
	@Json(name = "speed") val speed: String? = null,
	@Json(name = "work_hours") override val workHours: List<List<Int>> = emptyList(),
	@Json(name = "timezone") override val timezone: String
) : ParkingZone
