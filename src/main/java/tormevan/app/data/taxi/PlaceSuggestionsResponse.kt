package tormevan.app.data.taxi

import moshi.Json
import moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaceSuggestionsResponse(
    @Json(name = "suggestions")
    val places: List<PlaceSuggestion> = emptyList()
)
