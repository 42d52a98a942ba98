/*
 * Holds a list read from the JSON key "suggestions", which defaults to empty when that key is
 * absent.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaceSuggestionsResponse(
    @Json(name = "suggestions")
    val places: List<PlaceSuggestion> = emptyList()
)
