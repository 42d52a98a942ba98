package tormevan.app.data.map

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The fleet's zones as `user/zones` answers them, one list per kind, with the version the zone
 * cache records. Kinds without fields of their own (no-park, no-go) read like park zones.
 */
@JsonClass(generateAdapter = true)
class Zones(
    @Json(name = "version") val version: String,
    @Json(name = "park_zones") val parkZones: List<ParkZone> = emptyList(),
    @Json(name = "speed_limit_zones") val speedLimitZones: List<SpeedLimitZone> = emptyList(),
    @Json(name = "bonus_zones") val bonusZones: List<SpeedLimitZone> = emptyList(),
    @Json(name = "paid_parking_zones") val paidParkingZones: List<PaidParkingZone> = emptyList(),
    @Json(name = "no_park_zones") val noParkZones: List<ParkZone> = emptyList(),
    @Json(name = "no_go_zones") val noGoZones: List<ParkZone> = emptyList(),
)
