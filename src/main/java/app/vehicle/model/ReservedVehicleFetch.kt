/*
 * Calls the repository notifier's execute; no API request happens here directly.
 */
package app.vehicle.model

class ReservedVehicleFetch(
    private val repository: VehicleRepository
) {

    suspend operator fun invoke() {
        repository.notifier.execute()
    }
}
