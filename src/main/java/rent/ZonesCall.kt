/*
 * Loads the rental zones by always querying the zones endpoint with flow set to RENTAL.
 */
package rent

import tormevan.app.data.rent.RentZonesResponse

/**
 * Zones
 */
class ZonesCall(private val repository: RentRepository) : suspend () -> RentZonesResponse {

    override suspend operator fun invoke(): RentZonesResponse =
        repository.api.zones(
            flow = "RENTAL"
        )

}
