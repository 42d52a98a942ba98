/*
 * Calling it only runs execute on the repository's notifier, returning Unit.
 */
package app.vehicle.model

class VehiclesRetry(
    private val repository: VehicleRepository
) {

    suspend operator fun invoke() {
        repository.notifier.execute()
    }
}
