/*
 * Holds the rate-ride route arguments, which travel as JSON through a Moshi adapter.
 */
package tormevan.app.ui.screens.rateride

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RateRideArgs(
    val totalPaid: String?,
    val paymentInfo: String?,
    val rideId: Int,
    val controlFlow: String
)
