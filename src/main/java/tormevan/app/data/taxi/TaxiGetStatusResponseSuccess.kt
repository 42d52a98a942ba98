/*
 * Success variant of TaxiGetStatusResponse with two flags read from is_available and
 * is_active_ride, each false when its key is absent.
 */
package tormevan.app.data.taxi

import app.taxi.TaxiGetStatusResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaxiGetStatusResponseSuccess(
    @Json(name = "is_available") val isAvailable: Boolean = false,
    @Json(name = "is_active_ride") val activeRide: Boolean = false,
) : TaxiGetStatusResponse
