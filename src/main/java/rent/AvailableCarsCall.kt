/*
 * Asks the API which rental models are available for fixed pickup and return locations and dates.
 * It is a suspend function object, so each invoke sends one request.
 */
package rent

import tormevan.app.data.rent.AvailableCarsBody
import tormevan.app.data.rent.AvailableCarsResponse

/**
 * Available cars
 */
class AvailableCarsCall(
    private val repository: RentRepository,
    private val pickupLocation: Int,
    private val returnLocation: Int,
    private val pickupDate: String,
    private val returnDate: String
) : suspend () -> AvailableCarsResponse {

    /**
     * Builds a fresh AvailableCarsBody on every call; the date strings go through unchanged, with
     * no parsing or checks here.
     */
    override suspend operator fun invoke(): AvailableCarsResponse =
        repository.api.availableCars(
            body = AvailableCarsBody(
                pickupLocation = pickupLocation,
                returnLocation = returnLocation,
                pickupDate = pickupDate,
                returnDate = returnDate
            )
        )

}
