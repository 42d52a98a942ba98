/*
 * Serves as requestRide's fallback source by running the repository's retry handler.
 */
package app.taxi

internal suspend fun RequestRideFallback(repository: TaxiRepository) =
    repository.retry.execute()
