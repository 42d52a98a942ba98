/*
 * getRide's fetch source: its withRoute arrives here as forceRefresh, and a null rideId is passed
 * on as is.
 */
package app.taxi

internal suspend fun RideFetcherCall(repository: TaxiRepository, rideId: Int?, forceRefresh: Boolean) =
    repository.api.rideFetcher(rideId,forceRefresh)
