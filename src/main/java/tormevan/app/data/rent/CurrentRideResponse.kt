/*
 * Holds a current-ride reply: an optional rental and vehicle plus a list of addons. Every property
 * has a default, so missing keys are allowed.
 */
package tormevan.app.data.rent

import tormevan.app.data.vehicle.Addon
import tormevan.app.data.vehicle.Vehicle
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurrentRideResponse(
    @Json(name = "rental")
    val rental: Rental? = null,
    @Json(name = "vehicle")
    val vehicle: Vehicle? = null,
    @Json(name = "addons")
    val addons: List<Addon> = emptyList()
)
