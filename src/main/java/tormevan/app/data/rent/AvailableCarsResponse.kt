/*
 * Reply listing rentable vehicle models with a required localized title; the list is empty when
 * its key is absent.
 */
package tormevan.app.data.rent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailableCarsResponse(
    @Json(name = "vehicle_models")
    val cars: List<RentVehicleModel> = emptyList(),
    @Json(name = "localized_title")
    val title: String
)
