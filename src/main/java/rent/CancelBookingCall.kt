/*
 * Cancels the booking with a POST that has no body on each invoke, and returns the parsed
 * CancelBookingResponse.
 */
package rent

import tormevan.app.data.rent.CancelBookingResponse

/**
 * Cancel booking
 */
class CancelBookingCall(private val repository: RentRepository) : suspend () -> CancelBookingResponse {

    override suspend operator fun invoke(): CancelBookingResponse =
        repository.api.cancelBooking()

}
