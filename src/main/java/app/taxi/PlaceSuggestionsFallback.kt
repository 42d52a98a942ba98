/*
 * Runs the repository's retry handler, the same step every fallback source in TaxiRepository
 * takes.
 */
package app.taxi

internal suspend fun PlaceSuggestionsFallback(repository: TaxiRepository) =
    repository.retry.execute()
