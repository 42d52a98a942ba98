package tormevan.app.data.rent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import tormevan.app.data.map.ParkZone
import tormevan.app.data.map.SpeedLimitZone

/**
 * The zones of the rental flow (GET user/zones?flow=RENTAL): the rental zones where cars are
 * picked up and returned, and the map zones drawn with them. Zones without an own model
 * (restricted, no-parking, no-ride) have the plain zone shape of [ParkZone]. A missing list is
 * empty.
 */
@JsonClass(generateAdapter = true)
data class RentZonesResponse(
    @Json(name = "rental_zones")
    val rentalZones: List<RentZone> = emptyList(),
    @Json(name = "parking_zones")
    val parkingZones: List<ParkZone> = emptyList(),
    @Json(name = "restricted_zones")
    val restrictedZones: List<ParkZone> = emptyList(),
    @Json(name = "no_parking_zones")
    val noParkingZones: List<ParkZone> = emptyList(),
    @Json(name = "slow_zones")
    val slowZones: List<SpeedLimitZone> = emptyList(),
    @Json(name = "no_ride_zones")
    val noRideZones: List<ParkZone> = emptyList(),
)
