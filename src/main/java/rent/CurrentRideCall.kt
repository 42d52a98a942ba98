/*
 * Fetches the current ride with a GET on each invoke and returns the parsed response.
 */
package rent

import tormevan.app.data.rent.CurrentRideResponse

/**
 * Current ride
 */
class CurrentRideCall(private val repository: RentRepository) : suspend () -> CurrentRideResponse {

    override suspend operator fun invoke(): CurrentRideResponse =
        repository.api.currentRide()

}
