package rent

import tormevan.app.data.rent.CancelBookingResponse

/**
 * Cancel booking
 */
class CancelBookingCall(private val repository: RentRepository) {

    /**
     * Takes no arguments; the server picks which booking to cancel.
     */
    suspend operator fun invoke(): CancelBookingResponse =
        repository.api.cancelBooking()

}
