package tormevan.app.data.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Read from the error body of a refused access code; the text is shown under the code field.
 */
@JsonClass(generateAdapter = true)
data class JoinPrivateFleetResponseError(
    @Json(name = "access_code_error")
    val accessCodeError: String? = null,
)
