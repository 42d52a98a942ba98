package tormevan.app.data.taxi

import app.taxi.TaxiClassesResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import tormevan.app.data.vehicle.SelectedPaymentMethod

/** The classes offered for a route, the route's points ([lat, lng] pairs) and what can be scheduled. */
@JsonClass(generateAdapter = true)
data class TaxiClassesResponseSuccess(
    @Json(name = "classes")
    val classes: List<TaxiClass>,
    @Json(name = "route_points")
    val routePoints: List<List<Double>>,
    @Json(name = "scheduled_data")
    val scheduledData: ScheduledData?,
    @Json(name = "selected_payment_method")
    val paymentMethod: SelectedPaymentMethod?
) : TaxiClassesResult
