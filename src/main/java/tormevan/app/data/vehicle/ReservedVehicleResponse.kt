package tormevan.app.data.vehicle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The vehicle the rider has reserved (user/reservation/vehicle), if any, with its addons. */
@JsonClass(generateAdapter = true)
data class ReservedVehicleResponse(
    @Json(name = "scooter") val vehicle: Vehicle? = null,
    @Json(name = "addons") val addons: List<Addon> = emptyList(),
)
