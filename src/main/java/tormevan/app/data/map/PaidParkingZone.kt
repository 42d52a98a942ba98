package tormevan.app.data.map

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import tormevan.core.data.map.Area
import zone.ParkingZone

/**
 * Read through PaidParkingZoneJsonAdapter, the same scheme as ParkZone with "fee" in place of
 * "badge": priority, fee, work_hours and parking_limits may be absent and take their defaults.
 */
@JsonClass(generateAdapter = true)
class PaidParkingZone(
    @Json(name = "id") override val id: Int,
    @Json(name = "area") override val area: Area,
    @Json(name = "color") override val color: String?,
    @Json(name = "priority") override val priority: Int = 1,
    @Json(name = "vehicle_types") override val vehicleTypes: List<String>,
    @Json(name = "fee") val fee: String? = null,
    @Json(name = "work_hours") override val workHours: List<List<Int>> = emptyList(),
    @Json(name = "timezone") override val timezone: String,
    @Json(name = "parking_limits") val parkingLimits: List<ParkingLimit> = emptyList(),
) : ParkingZone
