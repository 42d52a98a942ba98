/*
 * Reservation screen arguments: a required vehicle id, plus an optional vehicle name and minutes.
 */
package tormevan.app.ui.screens.reservation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReservationArgs(
    val vehicleId: Int,
    val vehicleName: String?,
    val reservationMinutes: Int?,
)
