package rent

import tormevan.app.data.rent.CurrentRideResponse

/**
 * Current ride
 */
class CurrentRideCall(private val repository: RentRepository) {

    /**
     * Fetches the ride that is currently active.
     */
    suspend operator fun invoke(): CurrentRideResponse =
        repository.api.currentRide()

}
