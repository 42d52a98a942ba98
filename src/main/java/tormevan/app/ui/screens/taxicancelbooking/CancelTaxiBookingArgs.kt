/*
 * Holds the id of the scheduled ride to cancel, read from JSON.
 */
package tormevan.app.ui.screens.taxicancelbooking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CancelTaxiBookingArgs(
  val rideId: Int,
)
