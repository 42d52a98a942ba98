/*
 * Holds the control flow string passed as JSON to ride history.
 */
package tormevan.app.ui.screens.ridehistorylist

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class RideHistoryListArgs(
    val controlFlow: String,
)
