/*
 * Runs the repository's retry handler and returns whatever retry.execute() gives back.
 */
package app.taxi

internal suspend fun RateRideFallback(repository: TaxiRepository) =
    repository.retry.execute()
