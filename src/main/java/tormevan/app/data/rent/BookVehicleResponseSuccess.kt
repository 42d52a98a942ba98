/*
 * Holds the success body of a booking request: a rental and a vehicle, both required and without
 * defaults.
 */
package tormevan.app.data.rent

import rent.BookVehicleResult
import tormevan.app.data.vehicle.Vehicle
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookVehicleResponseSuccess(
    @Json(name = "rental")
    val rental: Rental,
    @Json(name = "vehicle")
    val vehicle: Vehicle
) : BookVehicleResult
