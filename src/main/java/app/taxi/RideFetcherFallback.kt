/*
 * getRide's fallback source, which runs the repository's retry handler.
 */
package app.taxi

internal suspend fun RideFetcherFallback(repository: TaxiRepository) =
    repository.retry.execute()
