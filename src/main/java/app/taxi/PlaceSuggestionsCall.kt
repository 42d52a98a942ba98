package app.taxi

import android.location.Location

// Without a known location both coordinates are sent as 0.0.
internal suspend fun PlaceSuggestionsCall(
    repository: TaxiRepository,
    query: String,
    userLocation: Location?
) = repository.api
    .placeSuggestions(query, userLocation?.longitude ?: 0.0, userLocation?.latitude ?: 0.0)
