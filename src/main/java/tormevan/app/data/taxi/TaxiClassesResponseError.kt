package tormevan.app.data.taxi

import app.taxi.TaxiClassesResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Why no classes could be offered for the route: shown in the API error dialog. */
@JsonClass(generateAdapter = true)
data class TaxiClassesResponseError(
    @Json(name = "message_title")
    val title: String?,
    @Json(name = "message")
    val message: String?
) : TaxiClassesResult
