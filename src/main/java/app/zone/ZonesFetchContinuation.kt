/*
 * Fetches the Zones for the user's fleet id through the repository's API.
 */
package app.zone

import tormevan.app.data.map.Zones

class ZonesFetchContinuation(
    private val repository: MapRepository,
) {
    suspend fun fetch(): Zones = repository.api.fetchZones(
        repository.fleetIdProvider.getUserFleetId()
    )
}
