/*
 * Fetches rides for the given ID list through the repository's API.
 */
package app.vehicle.model

class RideFetch(
    private val repository: VehicleRepository,
    private val rideIds: List<Int>
) {

    suspend operator fun invoke() = repository.api.fetchRides(rideIds)
}
