package tormevan.app.data.vehicle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The rider's current rides (user/rides): their vehicles and addons, how many vehicles the ride
 * holds, and whether the balance no longer covers it.
 */
@JsonClass(generateAdapter = true)
data class RideResponse(
    @Json(name = "vehicles") val vehicles: List<Vehicle> = emptyList(),
    @Json(name = "addons") val addons: List<Addon> = emptyList(),
    @Json(name = "reserved_count") val reservedCount: Int = 1,
    @Json(name = "insufficient_funds") val insufficientFunds: Boolean = false,
    @Json(name = "required_amount") val requiredAmount: Long? = null,
)
