/*
 * Error variant of TaxiGetStatusResponse, holding an optional title and message that both default
 * to null when absent.
 */
package tormevan.app.data.taxi

import app.taxi.TaxiGetStatusResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaxiGetStatusResponseError(
    @Json(name = "message_title") val messageTitle: String? = null,
    @Json(name = "message") val message: String? = null,
) : TaxiGetStatusResponse
