/*
 * Reservation states: three plain objects, two timed states, and a night-mode state carrying text.
 * The timed states record the seconds left and the elapsed-realtime clock at creation, so the time
 * left can be recomputed later.
 */
package app.home

import android.os.SystemClock

sealed class ReservationStatus {

    data object NotOperating : ReservationStatus()

    data object VerificationRequired : ReservationStatus()

    data object AddBalance : ReservationStatus()

    data class VerificationInProgress(
        val secondsLeftWhenCreated: Int,
        val createdElapsedRealtime: Long,
    ) : ReservationStatus()

    data class Reservation(
        val secondsLeftWhenCreated: Int,
        val createdElapsedRealtime: Long,
        val vehicleId: Int?,
    ) : ReservationStatus() {
        /**
         * Converts the initial seconds to milliseconds and subtracts the time elapsed since
         * creation, clamped at zero. For example, 30 s with 12000 ms elapsed gives 18000, while
         * 40000 ms elapsed gives 0.
         */
        fun remainingMillis(): Long {
            if (secondsLeftWhenCreated == 0) return 0L
            val elapsed = SystemClock.elapsedRealtime() - createdElapsedRealtime
            val remaining = (secondsLeftWhenCreated * 1000) - elapsed
            return if (remaining < 0) 0L else remaining
        }
    }

    data class NightMode(val text: String) : ReservationStatus()
}
