/*
 * Whether the pick-up location is being chosen, and the zones offered.
 */
package tormevan.app.ui.screens.rentalselectlocation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RentSelectLocationArgs(
    val pickupLocation: Boolean,
    val zones: List<Location>,
)
