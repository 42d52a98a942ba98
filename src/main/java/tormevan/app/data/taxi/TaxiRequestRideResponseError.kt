/*
 * Error variant of TaxiRequestRideResponse in which every field is optional and defaults to null:
 * an action, a title and message, an amount as a Long and the selected payment method.
 */
package tormevan.app.data.taxi

import app.taxi.TaxiRequestRideResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import tormevan.app.data.vehicle.SelectedPaymentMethod

@JsonClass(generateAdapter = true)
data class TaxiRequestRideResponseError(
    @Json(name = "action") val action: String? = null,
    @Json(name = "message_title") val messageTitle: String? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "amount") val amount: Long? = null,
    @Json(name = "selected_payment_method") val selectedPaymentMethod: SelectedPaymentMethod? = null
) : TaxiRequestRideResponse
