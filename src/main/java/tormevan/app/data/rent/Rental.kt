package tormevan.app.data.rent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * A car booking: its status (BOOKED, ... ENDED), the booked vehicle and model, the pick-up and
 * return zones by name and the booked period as ISO local date-times.
 */
@JsonClass(generateAdapter = true)
data class Rental(
    @Json(name = "status")
    val status: String,
    @Json(name = "vehicle_id")
    val vehicleId: Int,
    @Json(name = "start_zone_name")
    val startZoneName: String? = null,
    @Json(name = "end_zone_name")
    val endZoneName: String? = null,
    @Json(name = "start_date")
    val startDate: String,
    @Json(name = "end_date")
    val endDate: String,
    @Json(name = "vehicle_model")
    val vehicleModel: RentVehicleModel,
) : Serializable
