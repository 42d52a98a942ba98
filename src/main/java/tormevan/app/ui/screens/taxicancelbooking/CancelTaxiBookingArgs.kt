package tormevan.app.ui.screens.taxicancelbooking

import com.squareup.moshi.Json

/**
 * Carries the ride to cancel between screens as JSON.
 */
@Json(generateAdapter = true)
data class CancelTaxiBookingArgs(
  val rideId: Int,
)
