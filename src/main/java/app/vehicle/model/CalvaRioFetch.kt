/*
 * Fetches pricing via the repository API, forwarding both nullable bounds unchanged.
 */
package app.vehicle.model

class CalvaRioFetch(
    private val repository: VehicleRepository,
    private val minValue: Int?,
    private val maxValue: Int?
) {

    suspend operator fun invoke() = repository.api.fetchPricing(minValue, maxValue)
}
