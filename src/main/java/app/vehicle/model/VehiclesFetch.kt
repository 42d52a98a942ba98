/*
 * Fetches vehicles by first calling the suspending block for location and fleet arguments, then
 * passing them to the repository API.
 */
package app.vehicle.model

class VehiclesFetch(
    private val block: suspend () -> VehicleRepository.VehicleFetcherArgs,
    private val repository: VehicleRepository
) {

    suspend operator fun invoke() =
        block().let { arguments ->
            repository.api.fetchVehicles(
                arguments.userLongitude,
                arguments.userLatitude,
                arguments.userLocationTimestamp,
                arguments.userFleetId
            )
        }
}
