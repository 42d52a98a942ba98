/*
 * Holds a model details reply: the rental vehicle model, a list of addons and the selected payment
 * method, mapped from snake_case JSON keys and marked java.io.Serializable.
 */
package tormevan.app.data.rent

import tormevan.app.data.vehicle.Addon
import tormevan.app.data.vehicle.SelectedPaymentMethod
import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelDetailsResponse(
    @Json(name = "vehicle_model") val rentVehicleModel: RentVehicleModel,
    @Json(name = "addons") val addons: List<Addon>,
    @Json(name = "selected_payment_method") val selectedPaymentMethod: SelectedPaymentMethod
) : Serializable
