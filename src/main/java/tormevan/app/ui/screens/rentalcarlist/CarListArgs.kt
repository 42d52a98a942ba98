/*
 * Carries the available-cars answer, start and end zone ids, date strings and addon ids, which
 * CarListViewModel reads back from saved state.
 */
package tormevan.app.ui.screens.rentalcarlist

import com.squareup.moshi.JsonClass
import tormevan.app.data.rent.AvailableCarsResponse

@JsonClass(generateAdapter = true)
data class CarListArgs(
    val availableCarsResponse: AvailableCarsResponse,
    val startZoneId: Int,
    val endZoneId: Int,
    val startDate: String,
    val endDate: String,
    val selectedAddons: List<Int>,
)
