package tormevan.app.data.vehicle

import app.vehicle.model.StartRideResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The ride has started: the vehicle now ridden, the add-ons that go with it (none by default) and
 * how many vehicles the rider may ride at once.
 */
@JsonClass(generateAdapter = true)
data class StartRideResponseSuccess(
    @Json(name = "vehicle")
    val vehicle: Vehicle,
    @Json(name = "addons")
    val addons: List<Addon> = emptyList(),
    @Json(name = "max_rides")
    val maxRides: Int,
) : StartRideResponse
