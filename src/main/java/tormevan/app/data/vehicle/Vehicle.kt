/*
 * Holds one vehicle record as Moshi reads it from JSON. Each @Json name maps a snake_case key to a
 * property, and the defaults fill in keys that are missing. Only id, coordinates and modelId have
 * no default, so they are required. The record is Serializable and is changed only through copies,
 * as withPaused shows.
 */
package tormevan.app.data.vehicle

import android.os.SystemClock
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import tormevan.core.data.map.Coordinates
import app.vehicle.model.FuelType
import app.vehicle.model.RideMode

@JsonClass(generateAdapter = true)
data class Vehicle(
    @Json(name = "id")
    val id: Int,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "battery_level")
    val batteryLevel: Int? = null,
    @Json(name = "battery_info")
    val batteryInfo: String? = null,
    @Json(name = "price_info")
    val priceInfo: String? = null,
    @Json(name = "image_url")
    val imageUrl: String? = null,
    @Json(name = "coordinates")
    val coordinates: Coordinates,
    @Json(name = "noke_mac")
    val nokeMac: String? = null,
    @Json(name = "is_active_ride")
    val isActiveRide: Boolean = false,
    @Json(name = "park_info")
    val parkInfo: String? = null,
    @Json(name = "ride_seconds")
    val rideSeconds: Long = 0,
    @Json(name = "reservation_minutes")
    val reservationMinutes: Int? = null,
    @Json(name = "left_reservation_seconds")
    val leftReservationSeconds: Int? = null,
    @Json(name = "type")
    val type: String? = null,
    @Json(name = "ride_info")
    val rideInfo: String? = null,
    @Json(name = "nr")
    val nr: String? = null,
    @Json(name = "manual_unlock")
    val manualUnlock: Boolean? = false,
    @Json(name = "manual_locker_code")
    val manualLockerCode: String? = null,
    @Json(name = "battery_mode")
    val batteryMode: String = "MEDIUM",
    @Json(name = "map_icons")
    val mapIcons: MapIcons? = null,
    @Json(name = "allow_pause")
    val allowPause: Boolean = false,
    @Json(name = "pause_info")
    val pauseInfo: String? = null,
    @Json(name = "is_paused")
    val isPaused: Boolean = false,
    @Json(name = "card_layout")
    val cardLayout: RideMode = RideMode.SIMPLE,
    @Json(name = "fuel_type")
    val fuelType: FuelType = FuelType.ELECTRIC,
    @Json(name = "addons")
    val addonIds: List<Int> = emptyList(),
    @Json(name = "active_addons")
    val activeAddonIds: List<Int> = emptyList(),
    @Json(name = "model_id")
    val modelId: Int,
    @Json(name = "dock_station_configuration_id")
    val stationConfigurationId: String? = null,
    @Json(name = "dock_station_id")
    val stationId: Int? = null,
    @Json(name = "special_price")
    val specialPrice: String? = null,
    @Json(name = "decreased_price")
    val decreasedPrice: String? = null,
    @Json(name = "increased_price")
    val increasedPrice: String? = null,
    // Time since boot at which this object was created
    val createdMillisSinceBoot: Long = SystemClock.elapsedRealtime(),
) : Serializable {

    // copy keeps every other property, including createdMillisSinceBoot. For example, a vehicle
    // built at 5000 ms since boot and paused later still reports 5000, not the time of the pause.
    fun withPaused(paused: Boolean) = copy(isPaused = paused)

}
