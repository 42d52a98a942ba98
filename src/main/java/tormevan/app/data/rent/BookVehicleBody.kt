/*
 * Request body for booking a vehicle model. It carries pick-up and return zone ids, two date
 * strings, the chosen addon ids and a payment method id that may be null.
 */
package tormevan.app.data.rent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookVehicleBody(
    @Json(name = "pick_up_location")
    val startZoneId: Int,
    @Json(name = "return_location")
    val endZoneId: Int,
    @Json(name = "pick_up_date")
    val pickupDate: String,
    @Json(name = "return_date")
    val returnDate: String,
    @Json(name = "vehicle_model")
    val vehicleModelId: Int,
    @Json(name = "addons")
    val addons: List<Int>,
    @Json(name = "payment_method_id")
    val paymentMethodId: String?
)
