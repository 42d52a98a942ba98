/*
 * Holds the phone_token value returned when an SMS code is verified.
 */
package tormevan.app.data.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifySmsCodeResponse(
    @Json(name = "phone_token")
    val phoneToken: String,
)
