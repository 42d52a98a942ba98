/*
 * Schedules a timer that nulls the repository's ride state when the reservation's remaining time
 * runs out.
 */
package app.vehicle.model

import app.home.ReservationStatus
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VehicleReservation(
    private val repository: VehicleRepository
) {

    // Clears the ride state once the reservation's remaining time has elapsed
    suspend operator fun invoke(reservation: ReservationStatus.Reservation?) {
        // Drops any earlier timer, so only the latest reservation can clear state.
        repository.listener?.cancel()
        // Null, zero or negative remaining time schedules nothing.
        reservation?.remainingMillis()?.takeUnless { it <= 0 }?.let { remainingMS ->
            repository.listener = CoroutineScope(coroutineContext).launch {
                delay(remainingMS)
                repository.rideStateFlow.value = null
            }
        }
    }
}
