package tormevan.app.data.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Answer to removing the stored card: an error code and text when it was not removed.
 */
@JsonClass(generateAdapter = true)
data class DeleteCardResponse(
    @Json(name = "message")
    @JvmField val message: String? = null,
    @Json(name = "error")
    @JvmField val error: String? = null,
    @Json(name = "error_message")
    @JvmField val errorMessage: String? = null,
)
