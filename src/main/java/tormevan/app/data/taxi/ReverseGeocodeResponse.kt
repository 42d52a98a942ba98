/*
 * Holds an optional title and token, each null by default when its JSON key is absent.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReverseGeocodeResponse(
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "token")
    val token: String? = null
)
