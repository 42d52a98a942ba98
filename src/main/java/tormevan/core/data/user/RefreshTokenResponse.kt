package tormevan.core.data.user

import moshi.Json
import moshi.JsonClass

/**
 * The token field is required; a response without it fails to parse.
 */
@JsonClass(generateAdapter = true)
data class RefreshTokenResponse(
    @Json(name = "token") val token:String
)
