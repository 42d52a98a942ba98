package tormevan.app.ui.screens.reservationcancel

import com.squareup.moshi.JsonClass

/**
 * Carries the reservation's deadline to the cancel screen as JSON: the elapsedRealtime
 * (milliseconds) at which the reservation runs out.
 */
@JsonClass(generateAdapter = true)
data class CancelReservationArgs(
    val reservationExpirationRealtime: Long,
)
