package tormevan.app.data.vehicle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The shared vehicles around the rider (user/vehicles): the vehicles and stations on the map, the
 * rider's current rides and reservations, and the notices the home screen shows.
 */
@JsonClass(generateAdapter = true)
data class VehiclesResponse(
    @Json(name = "vehicles") val vehicles: List<Vehicle> = emptyList(),
    @Json(name = "addons") val addons: List<Addon> = emptyList(),
    @Json(name = "hidden_vehicles") val hiddenVehicles: List<HiddenVehicle> = emptyList(),
    @Json(name = "stations") val stations: List<Station> = emptyList(),
    @Json(name = "ride_ids") val rideIds: List<Int> = emptyList(),
    @Json(name = "reservations_count") val reservationsCount: Int? = null,
    @Json(name = "max_reservations") val maxReservations: Int = 1,
    @Json(name = "fleet_id") val fleetId: Int? = null,
    @Json(name = "can_start_ride") val canStartRide: Boolean = false,
    @Json(name = "fleet_message") val fleetMessage: String? = null,
    @Json(name = "service_notice") val serviceNotice: String? = null,
    @Json(name = "error_title") val errorTitle: String? = null,
    @Json(name = "error_message") val errorMessage: String? = null,
    @Json(name = "map_loading") val mapLoading: Boolean = false,
)
